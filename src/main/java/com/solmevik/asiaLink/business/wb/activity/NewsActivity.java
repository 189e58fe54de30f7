/*
 * Shows a web page, whose URL comes from the "URL" intent extra, in an AgentWeb view headed by a
 * system-message title. The web clients update the title, keep a list of finished page URLs for
 * stepping back, send PDF links to HTDetailActivity, and write two session-storage entries on
 * pages sharing the login page's origin. GoBackEvent and OpenURLBean arrive through EventBus on
 * the main thread. The back button and GoBackEvent both go through webGoBack, which closes the
 * activity once no earlier page is left.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsActivity extends AppActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lay_webview)
    LinearLayout layWebview;
    @Bind(R.id.back_layout)
    RelativeLayout backLayout;


    private AgentWeb mAgentWeb;

    View errorPage;
    private ViewGroup vg;
    private String mUrl;
    private List<String> urlList = new ArrayList<>();

    /**
     * Shows the page title only when it is not a page-unavailable title, not the site's fixed
     * title, and shorter than 30 characters; otherwise the header keeps its current text.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!"网页无法打开".equals(title) && !"網頁無法使用".equals(title) && !"Webpage not available".equals(title)
                    && !"iTrader Wealto".equals(title) && title.length() < 30) {
                tvTitle.setText(title);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Written after every finished page on the login page's origin, so each reload on that
            // origin writes them again.
            if (isSameOrigin(url, WBConst.loginPageUrl)) {
                AgentWebManager.setSessionStorage("WBAPIKEY", "YOUR_WB_API_KEY");
                AgentWebManager.setSessionStorage("WBAPISECRET", "YOUR_WB_API_SECRET");
            }
            // After each page finishes, the background turns white, replacing the theme colour set
            // in initView.
            mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.WHITE);
            if (!urlList.contains(url)) {
                urlList.add(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String fileUrl = request.getUrl().toString();
            if (fileUrl.toUpperCase().endsWith("PDF")) {
                Intent intent = new Intent(NewsActivity.this, HTDetailActivity.class);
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
        setContentView(R.layout.fragment_webview);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }



    private void initView() {
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        EventBus.getDefault().register(this);
        // mUrl is both the first page and the fallback that webGoBack loads when the list empties
        // or a removal fails.
        mUrl = getIntent().getStringExtra("URL");
        backLayout.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.title_system_message));
        errorPage = View.inflate(this, R.layout.webview_error_page, null);

        mAgentWeb = AgentWebManager.newAgentWeb(this, mUrl, layWebview, errorPage, mWebViewClient, mWebChromeClient);
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(ColorUtil.getPrimaryBgColor());
    }

    /**
     * With one entry or none, the activity just finishes. Otherwise it removes one entry, or step
     * entries when step exceeds 1, and loads the new last entry, or mUrl if none remain. Example:
     * [S, A, B] with step 2 leaves [S] and loads S; with step 5 the removal throws and mUrl loads.
     */
    private void webGoBack(int step) {
        if (urlList.size() <= 1) {
            finish();
        } else {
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
                    lastUrl = mUrl;
                }
                mAgentWeb.getWebCreator().getWebView().loadUrl(lastUrl);
            } catch (Exception e) {
                mAgentWeb.getWebCreator().getWebView().loadUrl(mUrl);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoBackEvent(final GoBackEvent goBackEvent) {
        webGoBack(goBackEvent.getStep());
    }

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

    private void initListener() {
    }

    private static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    /**
     * Reached through the binder's debounced listener; it steps back like a GoBackEvent with step
     * 0.
     */
    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_layout) {
            webGoBack(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the WebView's children are removed, AgentWeb is destroyed, and the
        // EventBus registration from initView is dropped.
        mAgentWeb.getWebCreator().getWebView().removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
