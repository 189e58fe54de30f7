package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for the AgentWeb library (not served by a registry): puts a WebView into the given
 * parent, hands on the app's WebViewClient and WebChromeClient, shows the error view while the
 * main page has failed, loads URLs and runs the web view's lifecycle.
 */
public class AgentWeb {

    private final WebView webView;
    private final View errorView;

    public AgentWeb(Activity activity, ViewGroup parent, View errorView, WebViewClient client, WebChromeClient chromeClient) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        client.agentWeb = this;
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        this.errorView = errorView;
        parent.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            parent.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    void showErrorView(boolean show) {
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
            webView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }
}
