/*
 * Checks for a newer app version. A background thread reads the whole JSON reply from
 * WBConst.updateUrl and hands it to the UI thread, which compares its versionCode with the
 * installed package's. A higher code shows a download dialog; otherwise a toast appears only when
 * showLatest asks for it. A failed read or bad JSON is only logged, so the user sees nothing.
 */
package com.solmevik.asiaLink.business.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Asks WBConst.updateUrl for the newest version ({"versionCode", "versionName", "url"}) off the
 * main thread; a version code above the installed one offers the download.
 */
public class UpdataHandle {

    /**
     * showLatest: also say so when the installed version is the newest.
     */
    public void startAppUpdata(final Activity activity, final boolean showLatest) {
        // The read runs on its own thread because Android does not allow network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(WBConst.updateUrl).openStream()) {
                    // The "\\A" delimiter matches only the start of input, so next() returns the
                    // whole stream as one token.
                    final JSONObject version = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optInt gives 0 when versionCode is missing, so such a reply counts
                            // as not newer than the installed version.
                            if (version.optInt("versionCode") > TDevice.getPackageInfo().versionCode) {
                                showUpdate(activity, version.optString("versionName"), version.optString("url"));
                            } else if (showLatest) {
                                ToastUtil.showToast(activity, R.string.update_latest);
                            }
                        }
                    });
                } catch (Exception e) {
                    TLog.d("update check " + e);
                }
            }
        }).start();
    }

    private void showUpdate(final Activity activity, String versionName, final String url) {
        // The reply can arrive after the activity has begun finishing, and then no dialog is
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(activity.getString(R.string.update_message, versionName))
                .setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
