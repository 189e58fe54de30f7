/*
 * Sends debug lines to LogUtils under the fixed tag TLog.
 */
package com.solmevik.asiaLink.common.util;

import com.solmevik.asiaLink.common.util.log.LogUtils;

/**
 * The app's debug log.
 */
public class TLog {

    public static void d(String msg) {
        LogUtils.d("TLog", msg);
    }
}
