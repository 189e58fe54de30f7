/*
 * Thin wrappers over the SharedPreferences file named preference, which is separate from the
 * broker file. Each call fetches the file afresh. Writes use commit, which writes to disk before
 * returning, and its success result is dropped.
 */
package com.solmevik.asiaLink.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevik.asiaLink.AppContext;

/**
 * The app's preferences.
 */
public class PreferenceUtil {

    private static SharedPreferences preferences() {
        return AppContext.context().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    /**
     * A key that is absent is left as it is.
     */
    public static void removeKey(String key) {
        preferences().edit().remove(key).commit();
    }
}
