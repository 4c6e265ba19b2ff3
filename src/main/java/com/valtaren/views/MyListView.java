/*
 * Makes a ListView measure to the full height of all its rows, so it shows every row instead of
 * scrolling inside its own bounds.
 */
package com.valtaren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @desc 让ListView 按全部内容的高度展开显示
 */
public class MyListView extends ListView {
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge limit lets the list report its whole content height.
		// Shifting by two keeps the size within the 30 bits a measure spec has for it, since the
		// top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
