/*
 * Base activity that applies the saved language on create. It counts started screens in a static
 * counter to notice when the whole app leaves the foreground, and on the next resume asks for the
 * device credential if APPLOCK is on. It also repaints view trees in the ColorUtil theme and holds
 * one wait dialog.
 */
package com.solmevik.asiaLink.frame.activity;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import java.util.Locale;

/**
 * Base of every screen: the saved language, the theme's colours, a wait dialog, and the app
 * lock, which asks for the device credential when the app comes back from the background.
 */
public class AppActivity extends AppCompatActivity {

    private static final int REQUEST_APP_LOCK = 9001;
    /**
     * Shared by all screens: onStart adds one and onStop removes one, so zero means no screen is
     * visible.
     */
    private static int startedCount;
    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchLanguage(AppContext.getInstance().getLangCode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.getBackgroundFlag() && PreferenceUtil.getBoolean("APPLOCK", false)) {
            // The flag is cleared before the prompt opens; the prompt's own screen stops this one
            // and sets the flag again, which onActivityResult then clears.
            AppContext.setBackgroundFlag(false);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(getString(R.string.me_app_lock), null);
            // createConfirmDeviceCredentialIntent gives null when the device has no secure lock,
            // and then nothing is asked.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_APP_LOCK);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When moving between two app screens, the new one starts before the old one stops, so the
        // count stays above zero and no lock follows.
        if (--startedCount == 0) {
            AppContext.setBackgroundFlag(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APP_LOCK) {
            // Success clears the flag set while the prompt was in front, so the next resume does
            // not prompt again; cancelling closes this task's activities.
            if (resultCode == RESULT_OK) {
                AppContext.setBackgroundFlag(false);
            } else {
                finishAffinity();
            }
        }
    }

    /**
     * Paints the view tree in the current theme: the root's background and every text.
     */
    public void changeChildWidgetColor(ViewGroup vg) {
        vg.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        paintTexts(vg);
    }

    private void paintTexts(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            // Text views, buttons included, are recoloured and not searched further; only groups
            // are walked.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(ColorUtil.getPrimaryFontColor());
            } else if (child instanceof ViewGroup) {
                paintTexts((ViewGroup) child);
            }
        }
    }

    /**
     * Resources of this screen and of the app follow the language code: en, tc or sc.
     */
    public void switchLanguage(String langCode) {
        // Any other code, null included, selects English.
        Locale locale = "tc".equals(langCode) ? Locale.TRADITIONAL_CHINESE
                : "sc".equals(langCode) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        // Both the activity's and the application's resources are updated, so strings read through
        // either context follow the code.
        for (Resources resources : new Resources[]{getResources(), getApplicationContext().getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Repaints the status bar and the whole screen in the current theme.
     */
    public void changeTheme() {
        getWindow().setStatusBarColor(ColorUtil.getPrimaryBgColor());
        // The decor view is the window's root, so every text on the screen is recoloured.
        changeChildWidgetColor((ViewGroup) getWindow().getDecorView());
    }

    public void showWaitDialog(int resId, boolean cancelable) {
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(getString(resId));
        waitDialog.setCancelable(cancelable);
        waitDialog.show();
    }

    public void hideWaitDialog() {
        // Repeat calls do nothing once the reference is cleared.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
