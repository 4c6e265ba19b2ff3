/*
 * Lays out every row of a list adapter side by side in one LinearLayout inside a horizontal scroll
 * view. The row views are rebuilt from scratch on each adapter change, through a data-set observer
 * that refills the container.
 */
package com.valtaren.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * @desc 横向滚动、并排显示适配器各行的列表，数据变化时重新显示
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout container;
	private ListAdapter adapter;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		addView(container);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Unregistering the old adapter stops its later changes from refilling this view once
			// it has been replaced.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		container.removeAllViews();
		// Views are never recycled: each fill asks the adapter for a new view per row, so the work
		// grows with the row count.
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
	}
}
