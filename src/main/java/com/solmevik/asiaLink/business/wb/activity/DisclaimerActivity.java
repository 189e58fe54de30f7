/*
 * Shows the risk disclaimer page from WBConst in a web view made by AgentWebManager, with an
 * inflated error page for load failures. The agree button starts MainActivity and finishes this
 * screen, so BACK does not return to it. The web view's lifecycle ends in onDestroy.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.frame.activity.AppActivity;

/**
 * Shows the disclaimer after login; once the user agrees, the main screen opens.
 */
public class DisclaimerActivity extends AppActivity {

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        // Recolours the child views of the whole window; it runs after setContentView so the
        // layout's views exist to be reached.
        changeChildWidgetColor((ViewGroup) getWindow().getDecorView());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login_disclaimer);
        mAgentWeb = AgentWebManager.newAgentWeb(this, WBConst.riskDisclaimerPageUrl, findViewById(R.id.lay_webview),
                View.inflate(this, R.layout.webview_error_page, null), new WebViewClient(), new WebChromeClient());
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DisclaimerActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the web view's lifecycle so that its page stops along with the screen.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
