/*
 * Shows a house's history as one chart page per entry returned by the server, with buttons that
 * reload it for a 1, 3 or 7 day range. onCreateView builds the views, requests the 1-day range and
 * wires the buttons. Each request shows the buffer dialog and posts a form to the history
 * endpoint, and its reply comes back as a message on handler. The handler parses the JSON reply
 * and, on code 1 with a non-empty data array, builds a HistoryStatusFragment per entry and binds
 * them to the ViewPager and the SlidingTabLayout. The type field and the static posi let a reload
 * keep the existing tabs and return to the page the user was on.
 */
package com.valtaren.ui.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.valtaren.R;
import com.valtaren.config.Config;
import com.valtaren.config.MyPreference;
import com.valtaren.entity.HistoryDataEntity;
import com.valtaren.http.HttpMsgType;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.ui.BaseFragment;
import com.valtaren.utils.DebugLog;
import com.valtaren.utils.ToastUtils;
import com.valtaren.views.BufferDialog;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment implements OnTabSelectListener, View.OnClickListener {
    private Context mContext = getActivity();
    private MyPreference pref = MyPreference.getInstance(getActivity());
    private RelativeLayout rlBack;
    private Button btnDay1, btnDay3, btnDay7;
    private View rootView;
    private ViewPager vp;
    /**
     * Tab titles, set only on the first build; refreshes keep them and match them to pages by
     * index.
     */
    private String[] mTitles;
    private SlidingTabLayout tabLayout;
    /**
     * One page per entry of the last good reply, in server order; it stays null until a reply with
     * data arrives, and the handler uses that to choose between a first build and a refresh.
     */
    private ArrayList<HistoryStatusFragment> mFragments;
    private MyPagerAdapter mAdapter;
    /**
     * Index of the page last selected in the pager; a reload sets both the new adapter and the tab
     * strip back to it. Being static, it is shared by all instances of this class.
     */
    public static int posi;
    private BufferDialog mBufferDialog;
    public Gson gson = new Gson();
    public JsonParser parser = new JsonParser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        // initView must run first, because initData shows the buffer dialog that initView creates.
        initView();
        initData(1);
        addListener();
        return rootView;
    }

    public void initView() {
        mBufferDialog = new BufferDialog(getActivity());
        rlBack = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        btnDay1 = (Button) rootView.findViewById(R.id.btn_day1);
        btnDay3 = (Button) rootView.findViewById(R.id.btn_day3);
        btnDay7 = (Button) rootView.findViewById(R.id.btn_day7);
        vp = (ViewPager) rootView.findViewById(R.id.vp1);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tl);

        // Records each selected page in posi so that a later reload can return to it.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.d("position=" + position);
                posi = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the buffer dialog until the reply or the error message dismisses it. type is the day
     * count (1, 3 or 7 from the buttons), sent with the current house id. The reply arrives on
     * handler, with what set to the history type or to the error type.
     */
    public void initData(int type) {
        mBufferDialog.show();
        String para = HttpSend.getHistoryData(pref.getCurrentHouseid(), type);
        OkHttpUtils.post_Form(Config.GET_HISTORY_DATA, "para", para, handler, HttpMsgType.HTTP_MEG_GET_HISTORY_DATA);
    }

    /**
     * Binds a fresh adapter, links the tab strip to the pager so it takes the titles, and opens
     * the first page; this runs only on the first build.
     */
    public void setData() {
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    public void addListener() {
        btnDay1.setOnClickListener(this);
        btnDay3.setOnClickListener(this);
        btnDay7.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    /**
     * 0 means no data has been shown yet; any button press sets it to 1, so later replies keep the
     * existing titles and tabs once there are pages.
     */
    public int type = 0;

    @Override
    public void onClick(View v) {
        // Each day button paints itself green with white text and the other two grey, then reloads
        // for its range. type is set to 1 after the request is sent, so the reply, handled through
        // handler, takes the refresh path once pages exist.
        switch (v.getId()) {
            case R.id.rl_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.btn_day1:
                btnDay1.setBackgroundColor(Color.parseColor("#07b762"));
                btnDay1.setTextColor(Color.parseColor("#ffffff"));
                btnDay3.setBackgroundColor(Color.parseColor("#e1e1e1"));
                btnDay3.setTextColor(Color.parseColor("#747474"));
                btnDay7.setBackgroundColor(Color.parseColor("#e1e1e1"));
                btnDay7.setTextColor(Color.parseColor("#747474"));
                initData(1);
                type = 1;
                break;
            case R.id.btn_day3:
                btnDay1.setBackgroundColor(Color.parseColor("#e1e1e1"));
                btnDay1.setTextColor(Color.parseColor("#747474"));
                btnDay3.setBackgroundColor(Color.parseColor("#07b762"));
                btnDay3.setTextColor(Color.parseColor("#ffffff"));
                btnDay7.setBackgroundColor(Color.parseColor("#e1e1e1"));
                btnDay7.setTextColor(Color.parseColor("#747474"));
                initData(3);
                type = 1;
                break;
            case R.id.btn_day7:
                btnDay1.setBackgroundColor(Color.parseColor("#e1e1e1"));
                btnDay1.setTextColor(Color.parseColor("#747474"));
                btnDay3.setBackgroundColor(Color.parseColor("#e1e1e1"));
                btnDay3.setTextColor(Color.parseColor("#747474"));
                btnDay7.setBackgroundColor(Color.parseColor("#07b762"));
                btnDay7.setTextColor(Color.parseColor("#ffffff"));
                initData(7);
                type = 1;
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        Toast.makeText(mContext, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(mContext, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();

    }

    /**
     * Reads mFragments and mTitles directly, so it reflects whatever the handler last put in them.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as gone whenever it re-checks, so
            // pages are rebuilt from the current list rather than kept.
            return POSITION_NONE;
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
            if (msg.what == HttpMsgType.HTTP_MEG_GET_HISTORY_DATA) {
                mBufferDialog.dismiss();
                String result = (String) msg.obj;
                // Assumes the reply is a JSON object with an integer code. Any code other than 1,
                // or an empty or missing data array, changes nothing on screen beyond dismissing
                // the dialog.
                JsonObject jo = (JsonObject) parser.parse(result);
                JsonPrimitive jpCode = jo.getAsJsonPrimitive("code");
                if (gson.fromJson(jpCode, Integer.class) == 1) {
                    JsonArray ja = jo.getAsJsonArray("data");
                    if (ja != null && ja.size() > 0) {
                        // First load, or no pages yet after a failed one: titles come from each
                        // entry's app name, in server order, and tabs are bound once through setData.
                        if (type == 0 || mFragments == null) {
                            mTitles = new String[ja.size()];
                            mFragments = new ArrayList<HistoryStatusFragment>();
                            for (int i = 0; i < ja.size(); i++) {
                                HistoryDataEntity entity = gson.fromJson(ja.get(i), HistoryDataEntity.class);
                                mFragments.add(HistoryStatusFragment.getInstance(entity));
                                mTitles[i] = entity.getFunction_app_name();
                            }
                            setData();
                        } else {
                            // Refresh path: the old page views and fragments are dropped and the
                            // list is refilled in place. mTitles is not rebuilt, so tab labels
                            // stay those of the first load, matched by index.
                            vp.removeAllViewsInLayout();
                            mFragments.clear();
                            for (int i = 0; i < ja.size(); i++) {
                                HistoryDataEntity entity = gson.fromJson(ja.get(i), HistoryDataEntity.class);
                                mFragments.add(HistoryStatusFragment.getInstance(entity));
                            }
                            // A new adapter makes the pager ask for pages again from the refilled
                            // list. posi is then restored on both the pager and the tab strip, and
                            // notifyDataSetChanged makes the strip rebuild its tabs.
                            MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
                            vp.setAdapter(adapter);
                            vp.setCurrentItem(posi);
                            tabLayout.setCurrentTab(posi);
                            tabLayout.notifyDataSetChanged();
                        }
                    }
                }
            } else if (msg.what == HttpMsgType.HTTP_MEG_ERROR) {
                // On a network failure the dialog is closed and a toast says the connection
                // failed; the existing pages stay as they were.
                mBufferDialog.dismiss();
                ToastUtils.Toast(getActivity(), "网络连接失败");
            }
        }
    };
}
