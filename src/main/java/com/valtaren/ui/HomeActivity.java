/*
 * Hosts four tabs (real-time, history, control and settings) in content_layout and, while it
 * exists, turns the text that HouseIntentService broadcasts into system notifications. initTab
 * adds the real-time fragment first. Each tab click creates its fragment on first use and passes
 * it to addOrShowFragment, which hides the current fragment and adds or shows the chosen one; the
 * click method then repaints all four icons and labels. currentFragment is the state that ties the
 * clicks together.
 */
package com.valtaren.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtaren.R;
import com.valtaren.config.StaticData;
import com.valtaren.ui.control.ControlFragment;
import com.valtaren.ui.history.HistoryFragment;
import com.valtaren.ui.realtime.RealTimeFragment;
import com.valtaren.ui.set.SetFragment;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout realTimeLayout, historyLayout, controlLayout, setLayout;
    private ImageView realTimeImg, historyImg, controlImg, setImg;
    private TextView realTimeTv, historyTv, controlTv, setTv;

    /**
     * The fragment now visible; addOrShowFragment compares against it and hides it, so it must be
     * set before the first click, which initTab does.
     */
    private Fragment currentFragment;

    private Fragment realTimeFragment;
    private Fragment historyFragment;
    private Fragment controlFragment;
    private Fragment setFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fields below know only the fragments this instance adds, so fragments of a
        // re-created screen are not restored: the tabs start over on the real-time tab.
        super.onCreate(null);
        setContentView(R.layout.activity_home);

        initUI();
        initTab();
        // Listens for the action HouseIntentService uses for pushed text; this activity raises
        // notifications only between this call and the unregister in onDestroy.
        registerReceiver(pushReceiver, new IntentFilter(StaticData.RECEIVE_GETUI_MSG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pushReceiver);
    }

    /**
     * Channel id used for every push notification; on Android 8 and later the channel is created
     * before each one, and creating an existing channel again leaves it in place.
     */
    private static final String CHANNEL_ID = "greenhouse_push";
    /**
     * Incremented before each notify, so pushes get ids 1, 2, 3 and earlier notifications are not
     * replaced; a new activity instance starts again at 1.
     */
    private int notificationId = 0;

    /**
     * HouseIntentService broadcasts each pushed text; it is shown as a notification while the
     * tabs are open.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notification channels exist only from Android 8 (API 26); on older versions
            // NotificationCompat ignores the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The body is the "data" extra from the broadcast; auto-cancel removes the
            // notification when it is tapped.
            Notification notification = new NotificationCompat.Builder(HomeActivity.this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(intent.getStringExtra("data"))
                    .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .build();
            manager.notify(++notificationId, notification);
        }
    };

    private void initUI() {
        realTimeLayout = (RelativeLayout) findViewById(R.id.rl_realtime);
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
        controlLayout = (RelativeLayout) findViewById(R.id.rl_control);
        setLayout = (RelativeLayout) findViewById(R.id.rl_set);

        realTimeLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);

        realTimeImg = (ImageView) findViewById(R.id.iv_realtime);
        historyImg = (ImageView) findViewById(R.id.iv_history);
        controlImg = (ImageView) findViewById(R.id.iv_control);
        setImg = (ImageView) findViewById(R.id.iv_set);
        realTimeTv = (TextView) findViewById(R.id.tv_realtime);
        historyTv = (TextView) findViewById(R.id.tv_history);
        controlTv = (TextView) findViewById(R.id.tv_control);
        setTv = (TextView) findViewById(R.id.tv_set);

    }

    /**
     * All notifications share one PendingIntent with request code 1; with FLAG_UPDATE_CURRENT a
     * later call updates that one instead of creating another.
     */
    public PendingIntent getDefaultIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    /**
     * Shows the real-time tab at start and sets currentFragment; it must run before any click,
     * since addOrShowFragment hides currentFragment.
     */
    private void initTab() {
        if (realTimeFragment == null) {
            realTimeFragment = new RealTimeFragment();
        }
        if (!realTimeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, realTimeFragment).commit();
            currentFragment = realTimeFragment;
            realTimeImg.setImageResource(R.mipmap.tabbar_realtime_selected);
            realTimeTv.setTextColor(getResources().getColor(R.color.tab_select));
            historyImg.setImageResource(R.mipmap.tabbar_history_unselect);
            historyTv.setTextColor(getResources().getColor(R.color.tab_unselect));
            controlImg.setImageResource(R.mipmap.tabbar_control_unselect);
            controlTv.setTextColor(getResources().getColor(R.color.tab_unselect));
            setImg.setImageResource(R.mipmap.tabbar_settings_unselect);
            setTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        }
    }

    @Override
    public void onClick(View v) {
        // Views other than the four tab layouts are ignored.
        switch (v.getId()) {
            case R.id.rl_realtime:
                clickTab1Layout();
                break;
            case R.id.rl_history:
                clickTab2Layout();
                break;
            case R.id.rl_control:
                clickTab3Layout();
                break;
            case R.id.rl_set:
                clickTab4Layout();
                break;
        }

    }

    /**
     * 点击第一个tab
     */
    private void clickTab1Layout() {
        // Created once and kept in the field, so later clicks reuse the same instance and its
        // state.
        if (realTimeFragment == null) {
            realTimeFragment = new RealTimeFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        addOrShowFragment(ft, realTimeFragment);
        // The tab bar is repainted even when this tab is already shown and addOrShowFragment did
        // nothing.
        realTimeImg.setImageResource(R.mipmap.tabbar_realtime_selected);
        realTimeTv.setTextColor(getResources().getColor(R.color.tab_select));
        historyImg.setImageResource(R.mipmap.tabbar_history_unselect);
        historyTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        controlImg.setImageResource(R.mipmap.tabbar_control_unselect);
        controlTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        setImg.setImageResource(R.mipmap.tabbar_settings_unselect);
        setTv.setTextColor(getResources().getColor(R.color.tab_unselect));
    }

    /**
     * 点击第二个tab
     */
    private void clickTab2Layout() {
        // Same pattern as the first tab, with the history tab marked selected.
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        addOrShowFragment(ft, historyFragment);
        realTimeImg.setImageResource(R.mipmap.tabbar_realtime_unselect);
        realTimeTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        historyImg.setImageResource(R.mipmap.tabbar_history_selected);
        historyTv.setTextColor(getResources().getColor(R.color.tab_select));
        controlImg.setImageResource(R.mipmap.tabbar_control_unselect);
        controlTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        setImg.setImageResource(R.mipmap.tabbar_settings_unselect);
        setTv.setTextColor(getResources().getColor(R.color.tab_unselect));
    }

    /**
     * 点击第三个tab
     */
    private void clickTab3Layout() {
        // Same pattern, with the control tab marked selected.
        if (controlFragment == null) {
            controlFragment = new ControlFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        addOrShowFragment(ft, controlFragment);
        realTimeImg.setImageResource(R.mipmap.tabbar_realtime_unselect);
        realTimeTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        historyImg.setImageResource(R.mipmap.tabbar_history_unselect);
        historyTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        controlImg.setImageResource(R.mipmap.tabbar_control_selected);
        controlTv.setTextColor(getResources().getColor(R.color.tab_select));
        setImg.setImageResource(R.mipmap.tabbar_settings_unselect);
        setTv.setTextColor(getResources().getColor(R.color.tab_unselect));
    }

    /**
     * 点击第四个tab
     */
    private void clickTab4Layout() {
        // Same pattern, with the settings tab marked selected.
        if (setFragment == null) {
            setFragment = new SetFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        addOrShowFragment(ft, setFragment);
        realTimeImg.setImageResource(R.mipmap.tabbar_realtime_unselect);
        realTimeTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        historyImg.setImageResource(R.mipmap.tabbar_history_unselect);
        historyTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        controlImg.setImageResource(R.mipmap.tabbar_control_unselect);
        controlTv.setTextColor(getResources().getColor(R.color.tab_unselect));
        setImg.setImageResource(R.mipmap.tabbar_settings_selected);
        setTv.setTextColor(getResources().getColor(R.color.tab_select));
    }


    /**
     * Switches the visible fragment within one transaction. Example: with real-time showing, a
     * first click on history hides real-time and adds history; a later click on real-time hides
     * history and shows real-time. Fragments are hidden, never removed, so each keeps its view and
     * state.
     */
    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        // Clicking the tab already shown returns here, leaving the begun transaction uncommitted.
        if (currentFragment == fragment)
            return;

        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            transaction.hide(currentFragment)
                    .add(R.id.content_layout, fragment)
                    .commit();
        } else {
            transaction.hide(currentFragment)
                    .show(fragment)
                    .commit();
        }

        // Updated after the commit so the next switch hides this fragment.
        currentFragment = fragment;
    }

}
