/*
 * Opens settings from a logged-in main screen and checks what it shows and what each control does:
 * cache, profile, password, logout, theme, app lock, fingerprint trading, language and the about
 * pages. Most tests start with openSettings, which fills the three shared fields. Later steps read
 * the main web view's last script to see what settings told the page. Fragments pushed into
 * settings are found by their class name as tag. The keyguard is marked secure only where a lock
 * or fingerprint switch must turn on.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.wb.activity.HTDetailActivity;
import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.activity.SettingActivity;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.fragment.FragmentAbout;
import com.solmevik.asiaLink.business.wb.fragment.FragmentLan;
import com.solmevik.asiaLink.business.wb.fragment.FragmentWeb;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 9 to 12 and 14 to 16: the settings screen, its actions and its pages. */
public class SettingsTest extends AppTest {

    /**
     * Base64 image data returned as the avatar script's result; the test only checks that it ends
     * up as a bitmap.
     */
    private static final String PNG_1PX = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==";
    /**
     * These are set by openSettings; JUnit makes a new instance for each test method, so nothing
     * carries over between tests.
     */
    private Activity main;
    private WebView mainWeb;
    private AppCompatActivity settings;

    /**
     * Logs in, lets the account page finish and taps the settings button, keeping the main screen,
     * its web view and the settings screen that opened.
     */
    private void openSettings() throws Exception {
        main = launchLoggedIn();
        mainWeb = webView(main);
        pageFinished(mainWeb, WBConst.accountPageUrl);
        click(main, R.id.ib_config);
        settings = next(main);
    }

    /**
     * Fragments in settings are tagged with their class name; a fragment that is absent or has no
     * view makes this throw a NullPointerException instead of returning null.
     */
    private View inFragment(Class<? extends Fragment> type, int id) {
        return settings.getSupportFragmentManager().findFragmentByTag(type.getName()).getView().findViewById(id);
    }

    /**
     * Marks both the keyguard and the device secure on the Robolectric shadow, which the app lock
     * and fingerprint switches need before they stay on.
     */
    private void secureKeyguard() {
        KeyguardManager keyguard = (KeyguardManager) settings.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
    }

    @Test
    public void showsAccountLanguageThemeSwitchesAndAvatar() throws Exception {
        // This is set before opening, so the fingerprint switch shows the stored choice when
        // settings is built.
        PreferenceUtil.commitBoolean("FingerprintTrading", true);
        openSettings();
        assertEquals("A1001", text(settings, R.id.loginName));
        assertEquals("English", text(settings, R.id.langCode));
        assertEquals("Light", text(settings, R.id.defDisplayColor));
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_applock)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_fplogin)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logoutBn).getVisibility());
        // Opening settings asks the main web view for the avatar; the reply is fed back as a
        // JSON-quoted string, the form evaluateJavascript gives for strings.
        assertEquals("getAvatar()", lastScript(mainWeb));
        shadowOf(mainWeb).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + PNG_1PX + "\"");
        assertTrue(((ImageView) settings.findViewById(R.id.photoMess)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void logoutHiddenWithoutAccount() throws Exception {
        // Started directly, without launchLoggedIn, so no account is set and logout stays hidden.
        Activity alone = start(new Intent(AppContext.context(), SettingActivity.class), null);
        assertEquals(View.GONE, alone.findViewById(R.id.logoutBn).getVisibility());
    }

    @Test
    public void cleanCacheProfilePasswordAndLogout() throws Exception {
        openSettings();
        click(settings, R.id.cleanBn);
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(mainWeb).wasClearCacheCalled());
        click(settings, R.id.meInfoBn);
        assertEquals(WBConst.profileUrl, shadowOf(webView(settings)).getLastLoadedUrl());
        click(settings, R.id.modifyLoginPassBn);
        assertEquals(WBConst.changePWDUrl, shadowOf(webView(settings)).getLastLoadedUrl());
        // Two pops remove the password and profile pages, leaving the settings list so that logout
        // can be tapped.
        settings.getSupportFragmentManager().popBackStackImmediate();
        settings.getSupportFragmentManager().popBackStackImmediate();

        click(settings, R.id.logoutBn);
        // Logout opens login, finishes both settings and main, drops the account and tells the
        // page through a logout script, of which only the prefix is checked.
        assertStarted(LoginActivity.class, settings);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(AppContext.context().getLoginAccount());
        assertTrue(lastScript(mainWeb).startsWith("logoutAccount({\"type\":1,\"action\":\"logout\",\"errorCode\":50"));
    }

    @Test
    public void colourPagePicksThemeAndScreensRepaint() throws Exception {
        openSettings();
        click(settings, R.id.defDisplayColorBn);
        WebView colourPage = webView(settings);
        assertEquals(WBConst.changeThemeUrl, shadowOf(colourPage).getLastLoadedUrl());
        // The colour page reports its choice through the setTheme bridge, then finishes; after
        // that the label reads Dark, the about row's text is 0xFFEEEEEE and the main web view has
        // reloaded once.
        page(colourPage).setTheme("{\"name\":\"Dark\"}");
        pageFinished(colourPage, WBConst.changeThemeUrl);
        assertEquals("Dark", text(settings, R.id.defDisplayColor));
        assertEquals(0xFFEEEEEE, ((TextView) settings.findViewById(R.id.tv_about)).getCurrentTextColor());
        assertEquals(1, shadowOf(mainWeb).getReloadInvocations());
    }

    @Test
    public void appLockNeedsSecureKeyguardAndAsksOnReturn() throws Exception {
        openSettings();
        // Without a secure keyguard, the switch refuses with a toast and stays off.
        click(settings, R.id.switch_applock);
        assertEquals("Set a screen lock on this device to use the app lock", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_applock)).isChecked());
        secureKeyguard();
        click(settings, R.id.switch_applock);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switch_applock)).isChecked());
        assertTrue(PreferenceUtil.getBoolean("APPLOCK", false));
        // With the lock on, going to the background and back starts the system's
        // confirm-credential screen.
        backgroundAndBack();
        Intent credential = shadowOf(settings).getNextStartedActivity();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, credential.getAction());
        // The credential screen covers the app; a right PIN brings it back without a second ask.
        backgroundAndBack(() -> shadowOf(settings).receiveResult(credential, Activity.RESULT_OK, null));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // A later return asks again, and cancelling the credential check finishes settings.
        backgroundAndBack();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fingerprintTradingNeedsVerifiedFingerprint() throws Exception {
        openSettings();
        SwitchCompat fingerprint = settings.findViewById(R.id.switch_fplogin);
        click(settings, R.id.switch_fplogin);
        assertFalse(fingerprint.isChecked());
        secureKeyguard();
        click(settings, R.id.switch_fplogin);
        // An error from the biometric prompt leaves the switch off; idle lets the prompt's
        // callbacks, posted to the main executor, run.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(5, "cancelled");
        idle();
        assertFalse(fingerprint.isChecked());
        click(settings, R.id.switch_fplogin);
        // A successful prompt turns the switch on, stores the choice and reports 1 to the page.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertTrue(fingerprint.isChecked());
        assertTrue(PreferenceUtil.getBoolean("FingerprintTrading", false));
        assertEquals("auditFingerprintTrading(1)", lastScript(mainWeb));
        // Turning it off runs no prompt; the default of true in the read proves that false was
        // stored, and 0 is reported.
        click(settings, R.id.switch_fplogin);
        assertFalse(PreferenceUtil.getBoolean("FingerprintTrading", true));
        assertEquals("auditFingerprintTrading(0)", lastScript(mainWeb));
    }

    @Test
    public void languagePickIsSavedToldAndHoldsAfterRestart() throws Exception {
        openSettings();
        click(settings, R.id.langCodeBn);
        ListView list = (ListView) inFragment(FragmentLan.class, R.id.listview);
        // Clicks the row at position 1, which maps to language code 1 and the code tc.
        list.performItemClick(null, 1, 1);
        idle();
        // The choice reaches the Realm settings, AppContext, the URLs in WBConst,
        // config.properties and the main page's changeLanguage script; settings retranslates its
        // title and label and closes the language list.
        assertEquals(1, new RealmHelper(settings).getSettingData().getLangCode());
        assertEquals("tc", AppContext.getInstance().getLangCode());
        assertTrue(WBConst.privacyUrl.endsWith("/tc/privacy.html"));
        assertTrue(new String(Files.readAllBytes(new File(settings.getFilesDir(), "config.properties").toPath())).contains("init_lan=language"));
        assertEquals("changeLanguage(\"tc\")", lastScript(mainWeb));
        assertEquals("設定", text(settings, R.id.tv_title));
        assertEquals("繁體中文", text(settings, R.id.langCode));
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(FragmentLan.class.getName()));

        // Setting en in memory and rerunning onCreate still gives a Traditional Chinese login
        // title, so onCreate restores the saved choice.
        AppContext.getInstance().setLangCode("en");
        AppContext.getInstance().onCreate();
        Activity login = start(new Intent(settings, LoginActivity.class), null);
        // This page title does not replace the header, so the app's own login title is what gets
        // read.
        pageTitle(webView(login), "Webpage not available");
        assertEquals("登入", text(login, R.id.tv_title));
    }

    @Test
    public void aboutShowsVersionAndOpensInfoPages() throws Exception {
        openSettings();
        click(settings, R.id.aboutmeBn);
        assertEquals("Version 1.0.0", ((TextView) inFragment(FragmentAbout.class, R.id.versionInfo)).getText().toString());
        assertTrue(((TextView) inFragment(FragmentAbout.class, R.id.copyrightInfo)).getText().toString().contains("© " + DateUtil.getCurrentYear()));
        // Each about button and the URL its page must load, paired by index.
        int[] buttons = {R.id.privacyBn, R.id.disclaimerBn, R.id.contactBn, R.id.versionBn};
        String[] urls = {WBConst.privacyUrl, WBConst.riskDisclaimerPageUrl, WBConst.contactUsPageUrl, WBConst.riskDisclosurePageUrl};
        for (int i = 0; i < buttons.length; i++) {
            inFragment(FragmentAbout.class, buttons[i]).performClick();
            idle();
            assertEquals(urls[i], shadowOf(webView(settings)).getLastLoadedUrl());
            pageTitle(webView(settings), "Info");
            // Unlike the profile page, these pages keep their own header when the page reports a
            // title.
            assertFalse("Info".contentEquals(((TextView) inFragment(FragmentWeb.class, R.id.tv_title)).getText()));
            // Back from each page returns to about; the last back after the loop closes about
            // itself.
            settings.onBackPressed();
            idle();
        }
        settings.onBackPressed();
        idle();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(FragmentAbout.class.getName()));
    }

    @Test
    public void webFragmentTitleOpenUrlPdfAndBack() throws Exception {
        openSettings();
        click(settings, R.id.meInfoBn);
        WebView profile = webView(settings);
        TextView title = (TextView) inFragment(FragmentWeb.class, R.id.tv_title);
        // The header starts with the app's own name for the page, takes the page's title, and goes
        // back to its own name when the title is Webpage not available.
        assertEquals("Personal Info", title.getText().toString());
        pageTitle(profile, "My Profile");
        assertEquals("My Profile", title.getText().toString());
        pageTitle(profile, "Webpage not available");
        assertEquals("Personal Info", title.getText().toString());
        // An ordinary URL loads in the same web view, while a PDF URL starts the viewer activity.
        page(profile).openURL("{\"url\":\"" + WBConst.webHost + "/address.html\"}");
        assertEquals(WBConst.webHost + "/address.html", shadowOf(profile).getLastLoadedUrl());
        page(profile).openURL("{\"url\":\"" + WBConst.webHost + "/statement.pdf\"}");
        assertStarted(HTDetailActivity.class, settings);
        // One step back then removes the web fragment from settings.
        page(profile).goBack("{\"step\":1}");
        idle();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(FragmentWeb.class.getName()));
    }
}
