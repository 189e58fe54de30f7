/*
 * Opens the page named by the "URL" intent extra in a web view that fills a LinearLayout built in
 * code as the whole content. The web view's lifecycle ends in onDestroy.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.frame.activity.AppActivity;

/**
 * Shows the "URL" page on the whole screen; BACK closes it.
 */
public class FullActivity extends AppActivity {

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layWebview = new LinearLayout(this);
        setContentView(layWebview);
        // newAgentWeb also records this as the newest web view, so AgentWebManager's storage calls
        // go to this page while it is the latest one made.
        mAgentWeb = AgentWebManager.newAgentWeb(this, getIntent().getStringExtra("URL"), layWebview,
                View.inflate(this, R.layout.webview_error_page, null), new WebViewClient(), new WebChromeClient());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
