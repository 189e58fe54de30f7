/*
 * Exercises the main screen after a logged-in launch for account A1001. It covers the first page
 * load, the tab bar and its history, the news badge, openURL and fullScreen routing, the header
 * buttons, and page-driven logout. It also covers theme and language events, the reload once
 * connectivity returns, the update offer, and socket messages reaching the page as script. Each
 * test begins with openMain and uses waitFor wherever the socket or the update check works off the
 * main thread.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solmevik.asiaLink.business.wb.activity.FullActivity;
import com.solmevik.asiaLink.business.wb.activity.HTDetailActivity;
import com.solmevik.asiaLink.business.wb.activity.LoginActivity;
import com.solmevik.asiaLink.business.wb.activity.NewsActivity;
import com.solmevik.asiaLink.business.wb.activity.SettingActivity;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.ChangeLanEvent;
import com.solmevik.asiaLink.business.wb.bean.event.ThemeEvent;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;
import com.solmevik.asiaLink.common.util.ColorUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Jobs 4, 5, 6, 17, 18 and 19: the main screen, its events, connectivity, update and socket. */
public class MainScreenTest extends AppTest {

    /**
     * Set by openMain for each test.
     */
    private Activity main;
    private WebView web;

    private void openMain() throws Exception {
        // launchLoggedIn follows the launcher through to the main screen; finishing the account
        // page then drives the first-load work.
        main = launchLoggedIn();
        web = webView(main);
        pageFinished(web, WBConst.accountPageUrl);
    }

    private void visible(int id, int visibility) {
        assertEquals(visibility, main.findViewById(id).getVisibility());
    }

    @Test
    public void firstPageSeedsStorageOpensSocketAndReloadsRoot() throws Exception {
        openMain();
        // The first finished page makes the app write a sessionStorage item by script and then
        // load the account page again.
        assertEquals("sessionStorage.setItem(\"WBAPISECRET\",\"YOUR_WB_API_SECRET\")", lastScript(web));
        assertEquals(WBConst.accountPageUrl, shadowOf(web).getLastLoadedUrl());
        // The socket for A1001 connects on its own thread, hence the wait.
        waitFor(() -> server.getAccounts().contains("A1001"));
        // On the account tab, the settings button shows and back is hidden.
        visible(R.id.lay_config, View.VISIBLE);
        visible(R.id.back_layout, View.GONE);
    }

    @Test
    public void tabsReselectAndHistoryBack() throws Exception {
        openMain();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Selecting the market tab loads its root; at that root, both the settings and back
        // buttons are hidden.
        navigation.setSelectedItemId(R.id.navigation_market);
        assertEquals(WBConst.marketUrl, shadowOf(web).getLastLoadedUrl());
        pageFinished(web, WBConst.marketUrl);
        visible(R.id.lay_config, View.GONE);
        visible(R.id.back_layout, View.GONE);
        String quote = WBConst.webHost + "/quote.html?code=5";
        String news = WBConst.webHost + "/stock_news.html";
        pageFinished(web, quote);
        pageFinished(web, news);
        // Deeper pages show the page's title and the back button.
        pageTitle(web, "Stock News");
        assertEquals("Stock News", text(main, R.id.tv_title));
        visible(R.id.back_layout, View.VISIBLE);

        // A volume-down press returns the web view to the tab's root page.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(WBConst.marketUrl, shadowOf(web).getLastLoadedUrl());
        // BACK is consumed and loads the previous visited page, the first quote.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(quote, shadowOf(web).getLastLoadedUrl());
        pageFinished(web, WBConst.webHost + "/quote.html?code=6");
        // After another quote page, the header back button lands on the market root.
        click(main, R.id.back_layout);
        assertEquals(WBConst.marketUrl, shadowOf(web).getLastLoadedUrl());
        pageFinished(web, news);
        // A step count of 3 from the news page also ends on the market root.
        page(web).goBack("{\"step\":3}");
        assertEquals(WBConst.marketUrl, shadowOf(web).getLastLoadedUrl());

        pageFinished(web, news);
        // Reselecting the current tab from a deeper page loads its root again.
        navigation.setSelectedItemId(R.id.navigation_market);
        assertEquals(WBConst.marketUrl, shadowOf(web).getLastLoadedUrl());
        // An error-page title is replaced by the tab's name.
        pageTitle(web, "Webpage not available");
        assertEquals("Market", text(main, R.id.tv_title));
        // The rank item loads WBConst.tradeUrl.
        navigation.setSelectedItemId(R.id.navigation_rank);
        assertEquals(WBConst.tradeUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void newsBadge() throws Exception {
        openMain();
        // Counts over 99 show as 99+, smaller ones as written, and zero hides the badge.
        page(web).setNews("{\"count\":\"150\"}");
        visible(R.id.tv_news, View.VISIBLE);
        assertEquals("99+", text(main, R.id.tv_news));
        page(web).setNews("{\"count\":\"7\"}");
        assertEquals("7", text(main, R.id.tv_news));
        page(web).setNews("{\"count\":\"0\"}");
        visible(R.id.tv_news, View.GONE);
    }

    @Test
    public void openUrlRoutesPdfLoginPageAndOthers() throws Exception {
        openMain();
        // A page URL loads in the same web view.
        page(web).openURL("{\"url\":\"" + WBConst.webHost + "/fund.html\"}");
        assertEquals(WBConst.webHost + "/fund.html", shadowOf(web).getLastLoadedUrl());
        page(web).openURL("{\"url\":\"" + WBConst.webHost + "/report.pdf\"}");
        assertStarted(HTDetailActivity.class, main);
        // Consumes the pending PDF intent so the next assertStarted sees the login one.
        shadowOf(main).getNextStartedActivity();
        // Opening the login page URL starts LoginActivity and finishes the main screen.
        page(web).openURL("{\"url\":\"" + WBConst.loginPageUrl + "\"}");
        assertStarted(LoginActivity.class, main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void fullScreenPageOpensAndBackCloses() throws Exception {
        openMain();
        // A pushview action starts FullActivity with the URL loaded, and back finishes it.
        page(web).fullScreen("{\"action\":\"pushview\",\"url\":\"" + WBConst.webHost + "/chart.html\"}");
        Activity full = next(main);
        assertTrue(full instanceof FullActivity);
        assertEquals(WBConst.webHost + "/chart.html", shadowOf(webView(full)).getLastLoadedUrl());
        full.onBackPressed();
        assertTrue(full.isFinishing());
    }

    @Test
    public void registerResultToast() throws Exception {
        openMain();
        // A success toast shows the e-mail given, a CRLF, then the message; on failure, the page's
        // error text is shown as it is.
        page(web).registerResult("{\"result\":true,\"method\":\"1\",\"mobile\":\"\",\"email\":\"a@b.hk\"}");
        assertEquals("a@b.hk\r\nRegistered successfully", ShadowToast.getTextOfLatestToast());
        page(web).registerResult("{\"result\":false,\"error\":\"Email taken\"}");
        assertEquals("Email taken", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageLogoutClosesSocketAndReturnsToLogin() throws Exception {
        openMain();
        // The test waits for the socket first, so the empty account list later proves it was
        // closed.
        waitFor(() -> server.getAccounts().contains("A1001"));
        page(web).logout("{\"type\":1,\"autoFlag\":0,\"action\":\"logout\"}");
        // The page is answered with a logoutAccount script that begins with the same type and
        // action.
        assertTrue(lastScript(web).startsWith("logoutAccount({\"type\":1,\"action\":\"logout\""));
        // The login account is cleared, and the login screen replaces main.
        assertEquals(null, AppContext.context().getLoginAccount());
        assertStarted(LoginActivity.class, main);
        assertTrue(main.isFinishing());
        waitFor(() -> server.getAccounts().isEmpty());
    }

    @Test
    public void themeRepaintsAndLanguageRelabels() throws Exception {
        openMain();
        // After a ThemeEvent, Dark's first colour appears on the navigation background.
        ColorUtil.setTheme("Dark");
        EventBus.getDefault().post(new ThemeEvent());
        assertEquals(0xFF1B1B1F, ((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.navigation).getBackground()).getColor());
        // After switching to tc, a ChangeLanEvent relabels the tab bar and the header in
        // Traditional Chinese; by then the web view has been reloaded twice over the two events.
        AppContext.getInstance().setLangCode("tc");
        EventBus.getDefault().post(new ChangeLanEvent());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals("行情", navigation.getMenu().getItem(0).getTitle().toString());
        assertEquals("個人資料", text(main, R.id.tv_title));
        assertEquals(2, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void headerButtonsOpenSettingsAndNews() throws Exception {
        openMain();
        click(main, R.id.ib_config);
        assertStarted(SettingActivity.class, main);
        // Consumes the settings intent so the letter button's intent comes next.
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.ib_letter);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        // The news screen gets WBConst.systemMsgUrl in the URL extra.
        assertEquals(WBConst.systemMsgUrl, news.getStringExtra("URL"));
    }

    @Test
    public void connectivityBackReloadsOfflinePage() throws Exception {
        openMain();
        // A host-lookup failure of the main frame shows the tips view.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(WBConst.accountPageUrl), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        visible(R.id.tv_tips, View.VISIBLE);
        // A connectivity broadcast then reloads the failed page once; idle lets the receiver run.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /**
     * Builds a request that reports itself as main frame, GET, with no redirect, no gesture and no
     * headers.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void newerVersionOffersDownload() throws Exception {
        // The server offers version code 2, named 1.1.0, with a download link.
        server.setNewestVersion(2, "1.1.0", "http://127.0.0.1/asialink.apk");
        openMain();
        // The dialog appears only after the HTTP version check returns, so the test polls for a
        // showing AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the dialog starts an ACTION_VIEW intent for the download link.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/asialink.apk", download.getDataString());
    }

    @Test
    public void socketMessagesReachThePageAndStopAllCloses() throws Exception {
        openMain();
        waitFor(() -> server.getAccounts().contains("A1001"));
        // SocketManager posts this as a CustActionDataEvent, and the page is then called with
        // custAction, the code and the whole object.
        assertEquals(1, server.send("A1001", "{\"code\":\"ORDER\",\"qty\":100}"));
        waitFor(() -> "custAction(\"ORDER\",{\"code\":\"ORDER\",\"qty\":100})".equals(lastScript(web)));
        // Text that is not JSON reaches the page as traceLog, carrying SocketManager's message for
        // the account.
        server.send("A1001", "not json");
        waitFor(() -> lastScript(web).startsWith("traceLog(\"Socket A1001: org.json.JSONException"));
        // stopAllSocket closes the connection, and the server's account list empties.
        SocketManager.stopAllSocket();
        waitFor(() -> server.getAccounts().isEmpty());
    }
}
