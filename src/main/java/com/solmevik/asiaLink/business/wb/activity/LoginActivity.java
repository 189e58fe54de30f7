/*
 * Runs the login flow as a web page inside an AgentWeb view, starting from WBConst.loginPageUrl.
 * The web clients keep a list of finished page URLs, which the back button, the back key and
 * GoBackEvent use to step back; they also send PDF links to HTDetailActivity. EventBus events,
 * delivered on the main thread, drive the rest. A LoginACBean stores the account, opens the
 * account web socket and moves on to DisclaimerActivity. A FingerprintAuthEvent runs a fingerprint
 * check and reports the outcome through AgentWebManager.initLogin. The EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ebroker.authlib.retrofit.SimpleCallBack;
import com.ebroker.authlib.struct.RspInitLoginField;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.FingerprintAuthEvent;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.AuthLibManager;
import com.solmevik.asiaLink.business.wb.manager.FingerprintManager;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.widget.AppDoubleClickExit;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppActivity {

    @Bind(R.id.webview)
    LinearLayout webview;
    @Bind(R.id.back_layout)
    RelativeLayout backLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private AgentWeb mAgentWeb;

    View errorPage;
    private AppDoubleClickExit mDoubleClickExit;
    private ViewGroup vg;
    /**
     * Holds distinct URLs in the order their pages first finished loading; a URL already present
     * is not added again. Example: login, then A, then B gives [login, A, B].
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Set after the first finished page, so the two session-storage entries are written once per
     * activity instance.
     */
    private Boolean hasInit = false;

    /**
     * Puts the page title in the header. Any of the three page-unavailable titles shows the login
     * string instead. The site's own fixed title is ignored, and a title of 30 or more characters
     * leaves the header unchanged.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if ("网页无法打开".equals(title) || "網頁無法使用".equals(title) || "Webpage not available".equals(title)) {
                tvTitle.setText(R.string.login);
            } else if (!"iTrader Wealto".equals(title) && title.length() < 30) {
                tvTitle.setText(title);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The back button is hidden only on the exact login page URL; any other URL, including
            // the login URL with extra query text, shows it.
            if (!WBConst.loginPageUrl.equals(url)) {
                backLayout.setVisibility(View.VISIBLE);
            } else {
                backLayout.setVisibility(View.GONE);
            }

            if (!urlList.contains(url)) {
                urlList.add(url);
            }
            if(!hasInit){
                AgentWebManager.setSessionStorage("WBAPIKEY", "YOUR_WB_API_KEY");
                AgentWebManager.setSessionStorage("WBAPISECRET", "YOUR_WB_API_SECRET");
                hasInit= true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String fileUrl = request.getUrl().toString();
            // The test is on the uppercased URL suffix, so "a.pdf" and "a.Pdf" both match.
            // Returning true stops the WebView from loading the link, and HTDetailActivity shows
            // the file instead.
            if (fileUrl.toUpperCase().endsWith("PDF")) {
                Intent intent = new Intent(LoginActivity.this, HTDetailActivity.class);
                intent.putExtra("pdfUrl", fileUrl);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //清除萬倉登錄狀態
        AuthLibManager.setHasLogin(false);
        // Lollipop and later get a black status bar. On Marshmallow and later the theme overrides
        // this: dark keeps black, and light switches to white with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // so the status icons draw dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.BLACK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ColorUtil.isDarkTheme()) {
                getWindow().setStatusBarColor(Color.BLACK);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().setStatusBarColor(Color.WHITE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // initView must run before anything that calls webGoBack, because it creates mAgentWeb,
        // which webGoBack and the lifecycle methods use.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webGoBack(0);
            }
        });
    }

    private void initView() {
        mDoubleClickExit = new AppDoubleClickExit(this);

        AuthLibManager.init(this, AppContext.getInstance().getAuthLib());
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        errorPage = View.inflate(this, R.layout.webview_error_page, null);

        // Registering before the AgentWeb is built means events raised while the first page loads
        // already reach the @Subscribe methods.
        EventBus.getDefault().register(this);
        mAgentWeb = AgentWebManager.newAgentWeb(this, WBConst.loginPageUrl, webview, errorPage, mWebViewClient, mWebChromeClient);
        AgentWebManager.setMainAgentWeb(this, mAgentWeb);

        // Only in dark theme is the WebView's background set, to black.
        if (ColorUtil.isDarkTheme()) {
            mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.BLACK);
        }
    }


    /**
     * Removes the current entry from urlList, or step entries when step is above 1, then loads the
     * new last entry, or the login page if the list emptied. Steps 0 and 1 both remove one entry.
     * Example: [login, A, B] with step 0 loads A; with step 3 all three go and the login page
     * loads; with step 4 the fourth remove throws and the catch loads the login page.
     */
    private void webGoBack(int step) {
        try {
            if (step > 1) {
                for (int i = 0; i < step; i++) {
                    urlList.remove(urlList.size() - 1);
                }
            } else {
                urlList.remove(urlList.size() - 1);
            }
            String lastUrl = null;
            if (urlList.size() >= 1) {
                lastUrl = urlList.get(urlList.size() - 1);
            } else {
                lastUrl = WBConst.loginPageUrl;
            }
            mAgentWeb.getWebCreator().getWebView().loadUrl(lastUrl);
        } catch (Exception e) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.loginPageUrl);
        }
    }

    /**
     * A reported login account is stored app-wide and the account socket is opened. This screen
     * then finishes, so back from DisclaimerActivity does not return to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginACBeanEvent(final LoginACBean loginACBean) {
        AppContext.context().setLoginAccount(loginACBean);
        SocketManager.initAccountWebSocket(loginACBean);
        startActivity(new Intent(this, DisclaimerActivity.class));
        finish();
    }

    /**
     * Starts the fingerprint check with the login init result that the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FingerprintAuthEvent(final FingerprintAuthEvent fingerprintAuthEvent) {
        processFingerprintAuth(fingerprintAuthEvent.getField());
    }

    /**
     * The event's step count goes straight to webGoBack, with the same rules as the back button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoBackEvent(final GoBackEvent goBackEvent) {
        webGoBack(goBackEvent.getStep());
    }

    /**
     * A PDF URL, by the same suffix test as shouldOverrideUrlLoading, opens in HTDetailActivity;
     * any other URL loads in this WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openURL(OpenURLBean openURLBean) {
        if (openURLBean.getUrl().toUpperCase().endsWith("PDF")) {
            Intent intent = new Intent(this, HTDetailActivity.class);
            intent.putExtra("pdfUrl", openURLBean.getUrl());
            startActivity(intent);
        } else {
            mAgentWeb.getWebCreator().getWebView().loadUrl(openURLBean.getUrl());
        }
    }

    private void initData() {
    }

    /**
     * Forwards pause and resume to AgentWeb, so the WebView follows the activity's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView's children are removed before AgentWeb's destroy, and the EventBus
        // unregistration matches the register call in initView.
        mAgentWeb.getWebCreator().getWebView().removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With more than one history entry, back steps the web history through webGoBack. With one
        // entry or none, the back key goes to AppDoubleClickExit, and other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && urlList.size() > 1) {
            webGoBack(0);
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return mDoubleClickExit.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A failed fingerprint check still calls initLogin, with "-2" as the code instead of the
     * result's code. An error counts as a failed check.
     */
    public void processFingerprintAuth(final RspInitLoginField curInitResult) {
        FingerprintManager.startFingerprintAuth(this, new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean authenticated) {
                // On success the result's own error code is sent as a string, so 0 becomes "0".
                if (authenticated) {
                    AgentWebManager.initLogin(String.valueOf(curInitResult.getErrorCode()), curInitResult.getAccesskey(), curInitResult.getFingerprintTrading(), curInitResult.getAccessKeyTimeout(), AuthLibManager.getFingerprintMode(), AuthLibManager.getLoginID(), AuthLibManager.getBroker());
                } else {
                    AgentWebManager.initLogin("-2", curInitResult.getAccesskey(), curInitResult.getFingerprintTrading(), curInitResult.getAccessKeyTimeout(), AuthLibManager.getFingerprintMode(), AuthLibManager.getLoginID(), AuthLibManager.getBroker());
                }
            }

            @Override
            public void onError(Exception e) {
                onSuccess(false);
            }
        });
    }
}
