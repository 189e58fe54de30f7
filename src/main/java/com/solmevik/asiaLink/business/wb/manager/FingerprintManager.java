/*
 * Runs one fingerprint check through FingerprintVerifyManager and reports the outcome as a
 * Boolean. Both outcomes go through onSuccess, true after a match and false after a failure, so
 * callers branch on the value and never get onError from here.
 */
package com.solmevik.asiaLink.business.wb.manager;

import android.app.Activity;

import com.ebroker.authlib.retrofit.SimpleCallBack;
import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager;

/**
 * Checks the user's fingerprint; the callback gets true when it was verified.
 */
public class FingerprintManager {

    public static void startFingerprintAuth(Activity activity, final SimpleCallBack<Boolean> callBack) {
        new FingerprintVerifyManager.Builder(activity).callback(new FingerprintVerifyManager.FingerprintCallback() {
            @Override
            public void onSucceeded() {
                callBack.onSuccess(true);
            }

            @Override
            public void onFailed() {
                callBack.onSuccess(false);
            }
        }).build();
    }
}
