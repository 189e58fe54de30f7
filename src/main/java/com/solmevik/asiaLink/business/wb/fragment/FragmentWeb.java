/*
 * Shows one web page inside the app. initViews reads url, currentTitle and isColorPage from the
 * arguments, registers on EventBus, and builds an AgentWeb in layWebview with the two client
 * callbacks below. The title bar follows the page title, except on error pages and for four fixed
 * WBConst pages. Links and OpenURLBean events whose URL ends in PDF open HTDetailActivity instead
 * of loading in place. The AgentWeb lifecycle follows the fragment's pause, resume and destroy,
 * and onDestroy unregisters from EventBus.
 */
package com.solmevik.asiaLink.business.wb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.activity.HTDetailActivity;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LoginPageEvent;
import com.solmevik.asiaLink.business.wb.bean.event.ThemeEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示网页
 */

public class FragmentWeb extends BaseFragment {


    private String nativeTitle;
    private String url;
    @Bind(R.id.back_layout)
    RelativeLayout backLayout;
    @Bind(R.id.ib_back)
    ImageView ibBack;
    @Bind(R.id.lay_webview)
    LinearLayout layWebview;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private AgentWeb mAgentWeb;
    //第一次加载页面才恢复session
    private boolean isInitView = true;

    //view
    View errorPage;

    //设置页面换肤
    private ViewGroup vg;
    private boolean needChangeTitle = true;
    //页面加载完成后是否需要发送换肤事件
    private boolean isColorPage = false;

    @Override
    public void initViews() {
        vg = (ViewGroup) getActivity().getWindow().getDecorView();
        ((AppActivity) getActivity()).changeChildWidgetColor(vg);
        EventBus.getDefault().register(this);
        errorPage = View.inflate(getActivity(), R.layout.webview_error_page, null);
        //显示返回按钮
        backLayout.setVisibility(View.VISIBLE);
        //获取url 以及webview
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        nativeTitle = bundle.getString("currentTitle");
        // isColorPage is false when the key is absent, as it is for the links opened from
        // FragmentAbout.
        isColorPage = bundle.getBoolean("isColorPage", false);
        tvTitle.setText(nativeTitle);
       // onPause, onResume, onDestroy, openURL and onPageFinished all use mAgentWeb, so they
       // depend on this line having run.
       mAgentWeb = AgentWebManager.newAgentWeb(getActivity(), url, layWebview, errorPage, mWebViewClient, mWebChromeClient);
        //设置网页背景色为主题背景色
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(ColorUtil.getPrimaryBgColor());
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // These three strings are page-unavailable titles in simplified Chinese, traditional
            // Chinese and English; for them the bar falls back to the title from the arguments.
            if (("网页无法打开".equals(title)) || "網頁無法使用".equals(title) || "Webpage not available".equals(title)) {
                tvTitle.setText(nativeTitle);
            } else {
                // Here url is the fragment's starting URL, not the current page. The page title
                // replaces the bar text only if it is under 30 characters and is not the site's
                // fixed name, and only if the fragment was not opened on one of the four WBConst
                // pages. A 40-character title, for example, is ignored.
                if (!"iTrader Wealto".equals(title) && title.length() < 30 && !WBConst.privacyUrl.equals(url) && !WBConst.riskDisclosurePageUrl.equals(url)
                        && !WBConst.contactUsPageUrl.equals(url) && !WBConst.riskDisclaimerPageUrl.equals(url)) {
                    tvTitle.setText(title);
                }

            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //隐私、风险披露、联系我们、免责声明页面背景用白色
            if (WBConst.privacyUrl.equals(url) || WBConst.riskDisclosurePageUrl.equals(url)
                    || WBConst.contactUsPageUrl.equals(url) || WBConst.riskDisclaimerPageUrl.equals(url)) {
                // In this callback url is the finished page's own URL, which shadows the field, so
                // the white background applies whenever one of the four pages loads, even after
                // navigation.
                mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.WHITE);
            }
            //把api key和secret写入网页的sessionStorage
            AgentWebManager.setSessionStorage("WBAPIKEY", "YOUR_WBAPIKEY");
            AgentWebManager.setSessionStorage("WBAPISECRET", "YOUR_WBAPISECRET");
            // Both sessionStorage entries above are written after every finished load. Saved
            // session storage is restored only after the first load, and isInitView then stays
            // false for the fragment's life.
            if (isInitView) {
                AgentWebManager.recoverSessionStorage(mAgentWeb);
                isInitView = false;
            }
            //需要换肤的页面发送换肤事件
            if (isColorPage) {
                // ThemeEvent is posted after every finished load of a color page, so listeners may
                // receive it several times.
                EventBus.getDefault().post(new ThemeEvent());
            }

        }

        //拦截pdf链接,用原生界面打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // The check ignores case and looks only at the end of the whole URL string, so
            // report.pdf matches but report.pdf?x=1 does not.
            if (url.toUpperCase().endsWith("PDF")) {
                Intent pdfIntent = new Intent(getActivity(), HTDetailActivity.class);
                pdfIntent.putExtra("pdfUrl", url);
                getActivity().startActivity(pdfIntent);
                // Returning true stops the WebView from loading the link, so the current page
                // stays shown.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openURL(OpenURLBean url) {
        // Uses the same PDF rule as shouldOverrideUrlLoading. A URL equal to WBConst.loginPageUrl
        // is not loaded but turned into a LoginPageEvent, and any other URL loads in this WebView.
        if (url.getUrl().toUpperCase().endsWith("PDF")){
            //说明地址是pdf结尾的，我们就打开pdf界面来展示
            Intent pdfIntent = new Intent(getActivity(), HTDetailActivity.class);
            pdfIntent.putExtra("pdfUrl", url.getUrl());
            getActivity().startActivity(pdfIntent);
        }else if (WBConst.loginPageUrl.equals(url.getUrl())) {
            EventBus.getDefault().post(new LoginPageEvent());
        }else
            mAgentWeb.getWebCreator().getWebView().loadUrl(url.getUrl());
    }

    /**
     * Every FragmentWeb still registered on EventBus receives this and pops one entry, so stacked
     * instances each pop once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoBackEvent(GoBackEvent event) {
        getParentFragmentManager().popBackStack();
    }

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
        // Child views are removed before AgentWeb is destroyed, and unregistering comes before
        // super.onDestroy, so no further events reach this fragment.
        mAgentWeb.getWebCreator().getWebView().removeAllViews();
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                getParentFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Returns true after popping, the same action as the back button.
     */
    @Override
    public boolean onBackPressed() {
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_webview;
    }


    @Override
    public void initData() {

    }

}
