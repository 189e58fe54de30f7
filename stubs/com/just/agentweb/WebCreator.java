package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the AgentWeb library: gives the WebView that an AgentWeb made.
 */
public interface WebCreator {
    WebView getWebView();
}
