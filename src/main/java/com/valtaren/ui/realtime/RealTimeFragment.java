/*
 * Shows live readings for the current house as one swipeable page per piece of equipment, and
 * refreshes them on demand. onCreateView posts a live-data request. While type is 0, the handler
 * turns the reply into one RealTimeStatusFragment and one tab title per equipment entry, then
 * setData wires the pager and the tab strip. The refresh button sets type to 1, and later replies
 * are routed by function code into the pages already built. The currents flags run parallel to
 * mFragments and mark the pages the user has opened; only those pages are refreshed.
 */
package com.valtaren.ui.realtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.valtaren.R;
import com.valtaren.config.Config;
import com.valtaren.config.MyPreference;
import com.valtaren.entity.LiveDataEntity;
import com.valtaren.entity.LiveStatusEntity;
import com.valtaren.http.HttpMsgType;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.ui.BaseFragment;
import com.valtaren.utils.DebugLog;
import com.valtaren.utils.ToastUtils;
import com.valtaren.views.BufferDialog;

import java.util.ArrayList;

public class RealTimeFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener {

	private SlidingTabLayout tabLayout;
	private String[] mTitles;
	private MyPagerAdapter mAdapter;
	private ViewPager vp;
	private View rootView;
	public JsonParser parser = new JsonParser();
	/**
	 * Static, so the last selected page index outlives this fragment instance, and setData reopens
	 * that page when the pager is built again.
	 */
	public static int posi = 0;
	private BufferDialog mBufferDialog;
	private Context mContext = getActivity();
	private ArrayList<RealTimeStatusFragment> mFragments = new ArrayList<>();
	private RelativeLayout rlBack, btnRef;
	private MyPreference pref = MyPreference.getInstance(getActivity());
	public Gson gson = new Gson();
	/**
	 * Holds one flag per page, index-aligned with mFragments and mTitles. A page is flagged once
	 * it has been shown, and refresh replies reach only flagged pages.
	 */
	public ArrayList<Boolean> currents = new ArrayList<>();
	/**
	 * With 0, the next reply rebuilds every page; with 1, set by the refresh button, it updates
	 * existing pages in place.
	 */
	public int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_realtime, container, false);
		initView();
		initData();
		addListener();
		return rootView;
	}

	public void initView() {
		mBufferDialog = new BufferDialog(getActivity());
		vp = (ViewPager) rootView.findViewById(R.id.vp);
		rlBack = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		btnRef = (RelativeLayout) rootView.findViewById(R.id.rl_ref);
		tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tl_3);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				DebugLog.d("position=" + position);
				posi = position;
				// Marks the page as visited so that later refresh replies reach it.
				currents.set(position, true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * The dialog stays up until the handler gets the live-data reply or the error message. The
	 * house id is read from preferences at call time, so a refresh asks for whichever house is
	 * current then.
	 */
	public void initData() {
		mBufferDialog.show();
		String p = HttpSend.getLiveData("" + pref.getCurrentHouseid());
		OkHttpUtils.post_Form(Config.GET_LIVE_DATA, "para", p, handler, HttpMsgType.HTTP_MEG_GET_LIVE_DATA);
	}

	public void setData() {
		// Builds a new adapter each time over the freshly filled mFragments and mTitles.
		// setViewPager reads the pager's adapter to make its tabs, so it has to come after
		// setAdapter.
		mAdapter = new MyPagerAdapter(getChildFragmentManager());
		vp.setAdapter(mAdapter);
		tabLayout.setViewPager(vp);
		vp.setCurrentItem(posi);
		tabLayout.setCurrentTab(posi);
		tabLayout.notifyDataSetChanged();

	}

	public void addListener() {
		btnRef.setOnClickListener(this);
		rlBack.setOnClickListener(this);
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the user left has no screen to show it on.
			if (!isAdded()) {
				return;
			}
			if (msg.what == HttpMsgType.HTTP_MEG_GET_LIVE_DATA) {
				mBufferDialog.dismiss();
				String obj = (String) msg.obj;
				JsonObject jsonObject = (JsonObject) parser.parse(obj);
				JsonPrimitive code = jsonObject.getAsJsonPrimitive("code");
				// Only code 1 counts as success; any other code, or an empty equipment list,
				// leaves the pages as they are.
				if (gson.fromJson(code, Integer.class) == 1) {
					JsonObject dataObject = jsonObject.getAsJsonObject("data");
					LiveStatusEntity dataEntity = gson.fromJson(dataObject, LiveStatusEntity.class);
					if (dataEntity.getEquipment_data() != null && dataEntity.getEquipment_data().size() > 0) {
						if (type == 0) {
							// A view made anew loads again with type 0: the pages start over.
							mFragments.clear();
							currents.clear();
							mTitles = new String[dataEntity.getEquipment_data().size()];
							for (int i = 0; i < dataEntity.getEquipment_data().size(); i++) {
								currents.add(false);
								mFragments.add(RealTimeStatusFragment.getInstance(dataEntity.getEquipment_data().get(i)));
								mTitles[i] = dataEntity.getEquipment_data().get(i).getFunction_app_name();
							}
							// Page 0 is on screen first and gets no page-change event, so it is
							// flagged here.
							currents.set(0, true);
							setData();
						} else {
							// On the refresh path, each new entry is matched to pages by function
							// code. For example, an entry whose code equals page 2's getType()
							// updates page 2 only if currents.get(2) is true. Entries with no
							// matching page are dropped.
							for (int i = 0; i < dataEntity.getEquipment_data().size(); i++) {
								for (int j = 0; j < mFragments.size(); j++) {
									if (dataEntity.getEquipment_data().get(i).getFunction_code().equals(mFragments.get(j).getType())) {
										if (currents.get(j)) {
											mFragments.get(j).ref(dataEntity.getEquipment_data().get(i));
										}
									}
								}
							}
						}

					}
				}

			} else if (msg.what == HttpMsgType.HTTP_MEG_ERROR) {
				mBufferDialog.dismiss();
				ToastUtils.Toast(getActivity(), "网络连接失败");
			}

		}
	};

	@Override
	public void onTabSelect(int position) {
		Toast.makeText(mContext, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTabReselect(int position) {
		Toast.makeText(mContext, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			getActivity().finish();
			break;
		case R.id.rl_ref:
			initData();
			// Sends later replies down the in-place refresh path instead of rebuilding the pages.
			type = 1;
			break;
		}

	}
}
