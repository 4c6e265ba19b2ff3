/*
 * Keeps touches inside a scrolling combined chart from being taken over by an enclosing pager. On
 * every event, dispatchTouchEvent asks the parent not to intercept before normal dispatch.
 * onTouchEvent records where the finger went down and repeats the request on wide horizontal
 * moves.
 */
package com.valtaren.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * 内嵌于viewpager中的折现图实现   因为本项目的折线统计图是可滑动的，与viewpager左右滑动冲突，针对该逻辑做处理
 * */
public class LineChartInViewPager extends CombinedChart {

	/**
	 * Position of the last ACTION_DOWN in view coordinates, used as the reference for move
	 * distance.
	 */
	PointF downPoint = new PointF();

	public LineChartInViewPager(Context context) {
		super(context);
	}

	public LineChartInViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChartInViewPager(Context context, AttributeSet attrs,
								int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only when the view's own horizontal scale is above 1 and the finger has moved more
			// than 5 pixels sideways from the down point.
			if (this.getScaleX() > 1) {
				if (Math.abs(event.getX() - downPoint.x) > 5)
					getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}

		return super.onTouchEvent(event);
	}

}
