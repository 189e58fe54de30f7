/*
 * Looks up this app's own PackageInfo. The checked NameNotFoundException is rethrown as
 * IllegalStateException, so callers such as getVersionName need no try block.
 */
package com.solmevik.asiaLink.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solmevik.asiaLink.AppContext;

/**
 * Facts of the installed app.
 */
public class TDevice {

    public static PackageInfo getPackageInfo() {
        try {
            return AppContext.context().getPackageManager().getPackageInfo(AppContext.context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }
}
