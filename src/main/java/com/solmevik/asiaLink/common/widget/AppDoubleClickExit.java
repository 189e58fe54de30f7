/*
 * Finishes the activity when a second press comes within 2000 ms of uptime after the first; any
 * key code counts, and every press is consumed.
 */
package com.solmevik.asiaLink.common.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.ToastUtil;

/**
 * BACK twice within two seconds closes the screen; the first press only says so.
 */
public class AppDoubleClickExit {

    private final Activity activity;
    /**
     * Starting at -2000 makes now minus this at least 2000 for any uptime, so the first press
     * never exits. Presses at 5000 and 6500 exit; presses at 5000 and 7000 do not.
     */
    private long firstPressTime = -2000;

    public AppDoubleClickExit(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long now = SystemClock.uptimeMillis();
        if (now - firstPressTime < 2000) {
            activity.finish();
        } else {
            firstPressTime = now;
            ToastUtil.showToast(activity, R.string.tip_double_click_exit);
        }
        return true;
    }
}
