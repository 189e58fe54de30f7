/*
 * Checks where the launcher sends the user: to the login screen, whose web view loaded the login
 * page, when no account is logged in, and to the main screen on the account page when one is.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.activity.MainActivity;
import com.solmevik.asiaLink.business.wb.bean.WBConst;

import org.junit.Test;
import org.robolectric.Shadows;

/** Job 1: the launcher opens the login screen while no account is logged in. */
public class StartTest extends AppTest {

    @Test
    public void launcherWithoutAccountOpensLogin() throws Exception {
        Activity activity = launch();
        // Prints which screen came up, so a failing run shows it in the test output.
        System.out.println("Screen: " + describe(activity));
        assertTrue(activity instanceof LoginActivity);
        assertEquals(WBConst.loginPageUrl, Shadows.shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void launcherWithAccountStaysOnMain() throws Exception {
        Activity activity = launchLoggedIn();
        assertTrue(activity instanceof MainActivity);
        assertEquals(WBConst.accountPageUrl, Shadows.shadowOf(webView(activity)).getLastLoadedUrl());
    }
}
