/*
 * Builds a horizontally scrolling tab bar of radio buttons, each half or a third of the screen
 * wide, with an indicator view that slides under the checked tab. setDataResource inflates the tab
 * layout, creates one button per label and records each tab's left x in scrollRanges. The
 * checked-change listener animates the indicator from the stored left to the new one, notifies the
 * tab listener and scrolls the bar. tabRadioButtons and scrollRanges share indices, and the
 * indicator width is set on the first global layout after each setDataResource.
 */
package com.valtaren.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valtaren.R;
import com.valtaren.utils.DebugLog;

import java.util.ArrayList;

/**
 * @desc 自适应宽度的水平滚动标签栏
 */
@SuppressLint("InflateParams")
public class UnionScrollHorizontalScrollView extends HorizontalScrollView {

	private OnTabChangeListener mOnTabChangeListener;
	/**
	 * Reset by each setDataResource so the layout listener sizes the indicator only once per data
	 * set.
	 */
	private boolean isMeasured = false;

	/**
	 * 触摸事件接口
	 */
	public interface OnTabChangeListener {
		public void onTabChange(int position);
	}

	private ScrollViewListener scrollViewListener = null;
	private View indicatorView;
	/**
	 * Left x, in pixels, that the indicator was last animated to; the start point of the next
	 * slide.
	 */
	private float mCurrentCheckedRadioLeft;
	private ArrayList<String> tabContents;
	/**
	 * Entry i is i times the tab width, the left edge of tab i inside the bar.
	 */
	private ArrayList<Integer> scrollRanges;
	private ArrayList<RadioButton> tabRadioButtons;
	/**
	 * Number of tabs that share the screen width; it becomes 3 once a list has more than two
	 * labels, and later calls do not set it back to 2.
	 */
	private int TAB_NUM = 2;

	public UnionScrollHorizontalScrollView(Context context) {
		super(context);
		initData();
	}

	public UnionScrollHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public UnionScrollHorizontalScrollView(Context context, AttributeSet attrs,
                                           int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	/**
	 * Forwards every scroll change to the registered listener, if one is set.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {

			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);

		}
	}

	/**
	 * 滚动监听接口
	 */
		public interface ScrollViewListener {
		void onScrollChanged(UnionScrollHorizontalScrollView scrollView,
				int x, int y, int oldx, int oldy);
	}

	private class ScrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	public ArrayList<RadioButton> getTabRadioButtons(){
		return tabRadioButtons;
	}

	/**
	 * Creates new lists rather than clearing the old ones, so a list returned earlier by
	 * getTabRadioButtons keeps the previous buttons.
	 */
	private void initData(){
		tabContents = new ArrayList<String>();
		scrollRanges = new ArrayList<Integer>();
		tabRadioButtons = new ArrayList<RadioButton>();
	}

	/**
	 * 设置资源数据
	 * @param activity
	 * @param tabcontents
	 */
	public void setDataResource(Activity activity,ArrayList<String> tabcontents){
		// A null or empty list returns at once and leaves the current tabs as they are.
		if(tabcontents == null || tabcontents.size() == 0)
			return;
		if(tabcontents.size() > 2)
			TAB_NUM = 3;
		int[] phoneSize = getScreenSize(activity);
		final int screenWidth = phoneSize[0];
		// Replaces the tabs of an earlier call, so calling this again refreshes the bar.
		initData();
		removeAllViews();
		isMeasured = false;
		tabContents.addAll(tabcontents);
		// Tab width uses integer division; for example, 5 labels on a 1080-pixel screen give width
		// 360 and ranges 0, 360, 720, 1080, 1440.
		initScrollRange(tabContents.size(),screenWidth / TAB_NUM);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.tab_content, null);
		RadioGroup mRadioGroup = (RadioGroup)contentView.findViewById(R.id.radioGroup);
		indicatorView = contentView.findViewById(R.id.indictorView);
		//创建数据源相应的RadioButton控件，并添加到RadioGroup中，这里的RadioButton的id为数据List的下标
		mRadioGroup.setOnCheckedChangeListener(new TabClickListener());
		for(int i = 0; i < this.tabContents.size(); i++){
			// The button id is the list index i, which TabClickListener compares against
			// checkedId.
			RadioButton rb = createTabRadioButton(activity,screenWidth / TAB_NUM,i);
			rb.setTextSize(14);

			if(i == 0)
				rb.setChecked(true);
			rb.setText(tabcontents.get(i));
			mRadioGroup.addView(rb);
			tabRadioButtons.add(rb);
		}
		// The first tab was just checked, so this gives 0.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		this.addView(contentView);
		// Sizes the indicator to one tab width once layout happens, with isMeasured keeping later
		// layout passes from repeating it.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if(!isMeasured){
							isMeasured = true;
							indicatorView.getLayoutParams().width = 
								screenWidth / TAB_NUM;
						}
					}
				});
	}

	/**
	 * Needs an earlier setDataResource call, since indicatorView is only assigned there.
	 */
	public void setWidth(Activity activity){
		int[] phoneSize = getScreenSize(activity);
		final int screenWidth = phoneSize[0];
		indicatorView.getLayoutParams().width = 
			screenWidth / TAB_NUM;
	}

	/**
	 * 获取屏幕的宽度和高度
	 * @param con
	 * @return
	 */
	public static int[] getScreenSize(Activity con){
		DisplayMetrics metrics = new DisplayMetrics();
		con.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w_screen = metrics.widthPixels; //宽度
		int h_screen = metrics.heightPixels; //高度
		return new int[]{w_screen,h_screen};
	}

	/**
	 * 初始化每个导航条的滚动范围
	 * @param tabSize
	 */
	private void initScrollRange(int tabSize,int tabWidth){
		// Appends to the list, so it relies on initData having emptied it first.
		for(int i = 0; i < tabSize; i++)
			scrollRanges.add(i * tabWidth);
	}

	/**
	 * 获取当前选中的RaioButton的left值，
	 * 当前的left值，即滚动条的X坐标，因为滚动条的宽度和选中的RadioButton宽度一样
	 */
	private float getCurrentCheckedRadioLeft(){
		// Returns the left of the first checked button, or 0 when none is checked.
		for(int i = 0; i < tabRadioButtons.size(); i++){
			if(tabRadioButtons.get(i).isChecked()){
				return scrollRanges.get(i);
			}
		}
		return 0;
	}

	/**
	 * 动态创建RadioButton控件
	 */
	@SuppressLint("ResourceType") 
	private RadioButton createTabRadioButton(Context con,int width,int id){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, 
				LayoutParams.MATCH_PARENT);
		lp.weight = 1f;
		RadioButton radioButton = new RadioButton(con);
		radioButton.setLayoutParams(lp);
		radioButton.setGravity(Gravity.CENTER);
		radioButton.setId(id);
		radioButton.setTextColor(con.getResources().getColorStateList(R.drawable.tab_radio_button_selector));
		radioButton.setButtonDrawable(android.R.color.black);
		return radioButton;
	}

	/**
	 * RadioGroup点击事件监听，当点击RadioButton的时候，实现对应的动画效果，这里如果你想要自定义其他的动画效果，你可以
	 * 在这个方法里面做对应的操作
	 * @param group
	 * @param checkedId
	 */
	private class TabClickListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A new animation set is built for each check change.
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta;
			for(int i = 0; i < tabRadioButtons.size(); i++){
				if(tabRadioButtons.get(i).getId() == checkedId){
					DebugLog.d("from="+mCurrentCheckedRadioLeft+"  too="+scrollRanges.get(i));
					// Example: going from tab 1 to tab 3 with width 360 slides from 360 to 1080.
					ta = new TranslateAnimation(mCurrentCheckedRadioLeft,
							scrollRanges.get(i), 0f, 0f);
					as.addAnimation(ta);
					as.setFillBefore(false);
					// The translation does not move the view's layout, so fillAfter keeps the
					// indicator drawn at the target after the 100 ms run.
					as.setFillAfter(true);
					as.setDuration(100);
					indicatorView.startAnimation(as);
					if(null != mOnTabChangeListener)
						mOnTabChangeListener.onTabChange(i);
				}
			}
			// Stored after the animation starts so the next slide begins where this one ended.
			mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();


			if(scrollRanges.size() > 1){
				// Scrolls so that the checked tab sits one tab width from the left edge. Tab 3 at
				// 1080 with width 360 scrolls to 720; tab 0 gives -360, which the scroll view
				// clamps to 0.
				smoothScrollTo((int)mCurrentCheckedRadioLeft-scrollRanges.get(1), 0);
			}
		}

	}

	public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener){
		this.mOnTabChangeListener = onTabChangeListener;
	}
}
