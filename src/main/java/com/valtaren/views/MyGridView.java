/*
 * Measures a grid view at the full height of all its rows, so inside a scroll view it shows every
 * row instead of scrolling itself.
 */
package com.valtaren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @desc 让gridView 按全部内容的高度展开显示
 */
public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits a measure spec, whose top two bits
		// hold the mode. With AT_MOST, the grid reports its whole content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
