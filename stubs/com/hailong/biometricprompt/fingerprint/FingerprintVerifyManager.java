package com.hailong.biometricprompt.fingerprint;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

/**
 * Plain stand-in for the fingerprint library (a device is not rebuilt): hands the check on to
 * Android's BiometricPrompt and reports its outcome to the callback.
 */
public class FingerprintVerifyManager {

    public interface FingerprintCallback {
        void onSucceeded();

        void onFailed();
    }

    public static class Builder {

        private final Activity activity;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public void build() {
            new BiometricPrompt.Builder(activity)
                    .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                    .setNegativeButton(activity.getString(android.R.string.cancel), activity.getMainExecutor(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.onFailed();
                                }
                            })
                    .build()
                    .authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            callback.onSucceeded();
                        }

                        // Android's onAuthenticationFailed, which fires for a finger that is not
                        // recognised while the prompt stays open, is not overridden here, so the
                        // callback hears only success, an error or cancel.
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            callback.onFailed();
                        }
                    });
        }
    }
}
