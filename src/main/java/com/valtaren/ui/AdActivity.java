/*
 * Splash screen that waits about three seconds, then opens HouseListActivity if the preferences
 * say the user is logged in, or LogInActivity otherwise, and finishes itself; a Timer ticks each
 * second into a handler that counts index down.
 */
package com.valtaren.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valtaren.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends BaseActivity {
    private Timer mTimer;
    /**
     * Ticks at 0 s, 1 s and 2 s lower index from 2 to 1, 0 and -1; the tick at 3 s finds -1 and
     * navigates.
     */
    private int index = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        loadStart();
    }

    public void loadStart() {
        mTimer = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only posts a message; this handler,
        // created on the UI thread, starts the next activity there.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (index == -1) {
                        // Cancelling first stops further ticks, so the navigation runs once.
                        closeTimer();
                        if (pref.getIsLog()) {
                            Intent intent = new Intent(AdActivity.this, HouseListActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(AdActivity.this, LogInActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        index--;
                    }
                }
            }
        };
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early stops the countdown, so nothing opens after the user left.
        closeTimer();
    }

    public void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
