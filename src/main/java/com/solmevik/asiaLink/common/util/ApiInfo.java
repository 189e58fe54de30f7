package com.solmevik.asiaLink.common.util;

import android.provider.Settings;

import com.solmevik.asiaLink.AppContext;

/**
 * Facts that the web pages are given.
 */
public class ApiInfo {

    public static final String DEVICEID = Settings.Secure.getString(AppContext.context().getContentResolver(), Settings.Secure.ANDROID_ID);
}
