/*
 * Drives the login screen from the launcher through AppTest, acting as the page by calling its
 * client callbacks and JavaScript bridge. The tests check the header and history back, PDF
 * routing, the page login with its socket and disclaimer, and the fingerprint answer written back
 * as script.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.solmevik.asiaLink.business.wb.activity.DisclaimerActivity;
import com.solmevik.asiaLink.business.wb.activity.HTDetailActivity;
import com.solmevik.asiaLink.business.wb.activity.MainActivity;
import com.solmevik.asiaLink.business.wb.bean.WBConst;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3 and 13: the login screen, the login, and the fingerprint login. */
public class LoginTest extends AppTest {

    @Test
    public void loginScreenTitleBackAndPdf() throws Exception {
        Activity login = launch();
        WebView web = webView(login);
        // On the login page itself, the header's back button is hidden.
        pageFinished(web, WBConst.loginPageUrl);
        assertEquals(View.GONE, login.findViewById(R.id.back_layout).getVisibility());
        pageTitle(web, "Sign in");
        assertEquals("Sign in", text(login, R.id.tv_title));
        // An error-page title, or one too long for the header, is replaced by the default Login.
        pageTitle(web, "Webpage not available");
        assertEquals("Login", text(login, R.id.tv_title));
        pageTitle(web, "A title that is far too long to be shown in the header");
        assertEquals("Login", text(login, R.id.tv_title));

        String forgot = WBConst.webHost + "/forgot.html";
        String reset = WBConst.webHost + "/reset.html";
        pageFinished(web, forgot);
        pageFinished(web, reset);
        // Once a second page has finished, the back button shows, and pressing it loads the
        // previous page, forgot.
        assertEquals(View.VISIBLE, login.findViewById(R.id.back_layout).getVisibility());
        click(login, R.id.back_layout);
        assertEquals(forgot, shadowOf(web).getLastLoadedUrl());
        // A step count beyond the visited pages ends on the login page.
        page(web).goBack("{\"step\":5}");
        assertEquals(WBConst.loginPageUrl, shadowOf(web).getLastLoadedUrl());

        // The extension match ignores case: .PDF starts HTDetailActivity with the address in the
        // pdfUrl extra instead of loading it in the web view.
        page(web).openURL("{\"url\":\"https://docs.example/terms.PDF\"}");
        assertStarted(HTDetailActivity.class, login);
        assertEquals("https://docs.example/terms.PDF", shadowOf(login).getNextStartedActivity().getStringExtra("pdfUrl"));
    }

    @Test
    public void backWalksVisitedPagesThenDoubleBackExits() throws Exception {
        Activity login = launch();
        WebView web = webView(login);
        pageFinished(web, WBConst.loginPageUrl);
        pageFinished(web, WBConst.webHost + "/register.html");
        pageFinished(web, WBConst.loginPageUrl);
        // BACK over a visited history loads the previous page and is consumed.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(WBConst.loginPageUrl, shadowOf(web).getLastLoadedUrl());
        // At the root, the first BACK only shows a toast; the next press comes straight after it,
        // well within two seconds, and finishes the screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(login.isFinishing());
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void pageLoginKeepsAccountOpensSocketDisclaimerThenMain() throws Exception {
        Activity login = launch();
        // The account in the page's login JSON becomes the app's login account.
        page(webView(login)).login("{\"account\":\"A2002\",\"broker\":\"B1\"}");
        assertEquals("A2002", AppContext.context().getLoginAccount().getAccount());
        // The test polls because the socket connects on its own thread; the server must see A2002.
        waitFor(() -> server.getAccounts().contains("A2002"));
        assertTrue(login.isFinishing());

        Activity disclaimer = next(login);
        assertTrue(disclaimer instanceof DisclaimerActivity);
        // The disclaimer screen loads the risk disclaimer page, and agreeing opens the main
        // screen.
        assertEquals(WBConst.riskDisclaimerPageUrl, shadowOf(webView(disclaimer)).getLastLoadedUrl());
        click(disclaimer, R.id.btn_agree);
        Activity main = next(disclaimer);
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
    }

    @Test
    public void fingerprintLoginAnswersThePage() throws Exception {
        Activity login = launch();
        WebView web = webView(login);
        // With fingerprintMode 1, the app starts a biometric prompt and answers the page by
        // evaluating initLogin.
        page(web).initLogin("{\"loginID\":\"U7\",\"broker\":\"B1\",\"fingerprintMode\":\"1\"}");
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        // Success yields errorCode 0, a 36-character access key of hex digits and dashes,
        // fingerprintTrading 1 and a timeout of 600, followed by the request's own fields echoed
        // back.
        assertTrue(lastScript(web), lastScript(web).matches("initLogin\\(\\{\"errorCode\":\"0\",\"accessKey\":\"[-0-9a-f]{36}\","
                + "\"fingerprintTrading\":\"1\",\"accessKeyTimeout\":\"600\",\"fingerprintMode\":\"1\",\"loginID\":\"U7\",\"broker\":\"B1\"}\\)"));

        page(web).initLogin("{\"loginID\":\"U7\",\"broker\":\"B1\",\"fingerprintMode\":\"1\"}");
        // An authentication error yields errorCode -2 instead.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "locked out");
        idle();
        assertTrue(lastScript(web), lastScript(web).startsWith("initLogin({\"errorCode\":\"-2\""));
    }
}
