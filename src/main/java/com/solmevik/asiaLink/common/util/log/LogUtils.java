package com.solmevik.asiaLink.common.util.log;

import android.util.Log;

/**
 * Writes to Android's log.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
