package com.just.agentweb;

/**
 * Stand-in for the AgentWeb library: the app's WebChromeClient base.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
