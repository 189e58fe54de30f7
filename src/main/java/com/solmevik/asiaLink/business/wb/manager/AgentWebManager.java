/*
 * Every web view is made through newAgentWeb, which attaches a JsInterface and records that view
 * as the newest. Calls from a page arrive on JsInterface, which parses their JSON and posts beans
 * on EventBus or hands them to AuthLibManager or ColorUtil. Calls into a page go through runJs,
 * which evaluates a built script string in a chosen web view and does nothing when that view is
 * null. Session storage writes are also remembered, so recoverSessionStorage can replay them into
 * a later view.
 */
package com.solmevik.asiaLink.business.wb.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.ebroker.authlib.retrofit.SimpleCallBack;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.LoginMemberBean;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.event.CustActionDataEvent;
import com.solmevik.asiaLink.business.wb.bean.event.FullScreenEvent;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.bean.event.NewsEvent;
import com.solmevik.asiaLink.business.wb.bean.event.RegisterResultEvent;
import com.solmevik.asiaLink.common.util.ColorUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the app's web views and is the way between the app and their pages: the pages call the
 * JavaScript interface "android", and the app runs script in a page. The storage calls act on the
 * newest web view, the other calls without a web view on the main one, the last set by
 * setMainAgentWeb.
 */
public class AgentWebManager {

    /**
     * Pages reach JsInterface under this name, as window.android.
     */
    public static final String JS_NAME = "android";
    /**
     * True while a language change has not reached the main page yet.
     */
    public static boolean needChangeLan = false;
    /**
     * Both stay null until first set, so calls aimed at them are dropped without notice before
     * then.
     */
    private static AgentWeb mainAgentWeb;
    private static AgentWeb newestAgentWeb;
    /**
     * What setSessionStorage wrote, for recoverSessionStorage to write into a new web view.
     */
    private static final Map<String, String> sessionStorage = new LinkedHashMap<>();

    public static AgentWeb newAgentWeb(Activity activity, String url, ViewGroup parent, View errorPage,
                                       WebViewClient webViewClient, WebChromeClient webChromeClient) {
        AgentWeb agentWeb = new AgentWeb(activity, parent, errorPage, webViewClient, webChromeClient);
        // The interface is added before go(url) loads the page, so the page's scripts can find it
        // from the first load.
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(new JsInterface(), JS_NAME);
        // Every new web view replaces the newest one, whichever screen made it, so later storage
        // writes go to it.
        newestAgentWeb = agentWeb;
        return agentWeb.go(url);
    }

    public static void setMainAgentWeb(Activity activity, AgentWeb agentWeb) {
        mainAgentWeb = agentWeb;
    }

    /**
     * Returns whether the script was sent. evaluateJavascript runs it asynchronously and gives its
     * result as JSON text to the callback, when there is one. WebView calls belong on the main
     * thread. changeLanguage uses the return value to remember a change that could not be sent.
     */
    private static boolean runJs(AgentWeb agentWeb, String script, ValueCallback<String> callback) {
        if (agentWeb == null) {
            return false;
        }
        agentWeb.getWebCreator().getWebView().evaluateJavascript(script, callback);
        return true;
    }

    private static void runJs(AgentWeb agentWeb, String script) {
        runJs(agentWeb, script, null);
    }

    /**
     * Both strings are quoted as JSON literals, so quotes or backslashes cannot break the script:
     * key a with value b"c gives localStorage.setItem("a","b\"c").
     */
    private static String setItem(String storage, String key, String value) {
        return storage + ".setItem(" + JSONObject.quote(key) + "," + JSONObject.quote(value) + ")";
    }

    public static void setLocalStorage(String key, String value) {
        runJs(newestAgentWeb, setItem("localStorage", key, value));
    }

    public static void setSessionStorage(String key, String value) {
        // The value is recorded before the script runs, so it is kept even when no web view exists
        // yet. A later put with the same key replaces the value but keeps its first position.
        sessionStorage.put(key, value);
        runJs(newestAgentWeb, setItem("sessionStorage", key, value));
    }

    public static void recoverSessionStorage(AgentWeb agentWeb) {
        // Replays the entries in the order their keys were first set, one script each.
        for (Map.Entry<String, String> entry : sessionStorage.entrySet()) {
            runJs(agentWeb, setItem("sessionStorage", entry.getKey(), entry.getValue()));
        }
    }

    public static void changeLanguage(String langCode) {
        // needChangeLan becomes true only when there is no main web view, so the change can be
        // sent again once one exists; a sent call clears it.
        needChangeLan = !runJs(mainAgentWeb, "changeLanguage(" + JSONObject.quote(langCode) + ")", null);
    }

    public static void initLogin(String errorCode, String accessKey, String fingerprintTrading, String accessKeyTimeout,
                                 String fingerprintMode, String loginID, String broker) {
        // The LinkedHashMap keeps the keys in this order, so the script is initLogin({...}) with a
        // single JSON object argument.
        Map<String, String> result = new LinkedHashMap<>();
        result.put("errorCode", errorCode);
        result.put("accessKey", accessKey);
        result.put("fingerprintTrading", fingerprintTrading);
        result.put("accessKeyTimeout", accessKeyTimeout);
        result.put("fingerprintMode", fingerprintMode);
        result.put("loginID", loginID);
        result.put("broker", broker);
        runJs(mainAgentWeb, "initLogin(" + new JSONObject(result) + ")");
    }

    public static void auditFingerprintTrading(int open) {
        // open is placed as a number, so 1 gives auditFingerprintTrading(1).
        runJs(mainAgentWeb, "auditFingerprintTrading(" + open + ")");
    }

    /**
     * This method and the next two take the target web view from the caller, so they can reach a
     * page other than the main one.
     */
    public static void logoutAccount(AgentWeb agentWeb, LogoutEvent event) {
        Map<String, Object> logout = new LinkedHashMap<>();
        logout.put("type", event.getType());
        logout.put("action", event.getAction());
        logout.put("errorCode", event.getErrorCode());
        logout.put("errorMsg", event.getErrorMsg());
        logout.put("autoFlag", event.getAutoFlag());
        logout.put("account", event.getAccount());
        logout.put("broker", event.getBroker());
        runJs(agentWeb, "logoutAccount(" + new JSONObject(logout) + ")");
    }

    public static void custAction(AgentWeb agentWeb, CustActionDataEvent event) {
        // The code is quoted, but getObject() is inserted as script text as it stands, so it must
        // already be a valid JavaScript expression such as JSON.
        runJs(agentWeb, "custAction(" + JSONObject.quote(event.getCode()) + "," + event.getObject() + ")");
    }

    public static void traceLog(AgentWeb agentWeb, String message) {
        runJs(agentWeb, "traceLog(" + JSONObject.quote(message) + ")");
    }

    /**
     * Asks the main page for the avatar (a Base64 image); the callback gets the text, or "null".
     */
    public static void getAvatar(final SimpleCallBack callBack) {
        runJs(mainAgentWeb, "getAvatar()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    // The result arrives as JSON text, and JSONTokener unwraps it: "\"abc\""
                    // becomes abc, and a JSON null becomes "null" through String.valueOf.
                    callBack.onSuccess(String.valueOf(new JSONTokener(value).nextValue()));
                } catch (JSONException e) {
                    // Text that is not valid JSON goes to onError instead of onSuccess.
                    callBack.onError(e);
                }
            }
        });
    }

    public static void cleanCache() {
        // The cache is cleared only through the main web view, so nothing happens before that view
        // is set.
        if (mainAgentWeb != null) {
            mainAgentWeb.getWebCreator().getWebView().clearCache(true);
        }
    }

    /**
     * The page's way in: each method takes the page's JSON and posts what the screens subscribe to.
     */
    public static class JsInterface {

        /**
         * Methods of this interface run on a background thread of the web view, not the main
         * thread. A missing account makes getString throw, and then no event is posted.
         */
        @JavascriptInterface
        public void login(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            LoginACBean bean = new LoginACBean();
            bean.setAccount(object.getString("account"));
            bean.setBroker(object.optString("broker"));
            EventBus.getDefault().post(bean);
        }

        @JavascriptInterface
        public void loginMember(String json) {
            EventBus.getDefault().post(new LoginMemberBean());
        }

        @JavascriptInterface
        public void openURL(String json) throws JSONException {
            OpenURLBean bean = new OpenURLBean();
            bean.setUrl(new JSONObject(json).getString("url"));
            EventBus.getDefault().post(bean);
        }

        @JavascriptInterface
        public void goBack(String json) throws JSONException {
            GoBackEvent event = new GoBackEvent();
            // A missing step reads as 0.
            event.setStep(new JSONObject(json).optInt("step"));
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void setNews(String json) throws JSONException {
            NewsEvent event = new NewsEvent();
            // count stays text, and becomes an empty string when it is missing.
            event.setCount(new JSONObject(json).optString("count"));
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void fullScreen(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            FullScreenEvent event = new FullScreenEvent();
            event.setAction(object.optString("action"));
            event.setUrl(object.optString("url"));
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void registerResult(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            RegisterResultEvent event = new RegisterResultEvent();
            event.setResult(object.optBoolean("result"));
            event.setMethod(object.optString("method"));
            event.setMobile(object.optString("mobile"));
            event.setEmail(object.optString("email"));
            event.setError(object.optString("error"));
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void logout(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            LogoutEvent event = new LogoutEvent();
            event.setType(object.optInt("type"));
            event.setAutoFlag(object.optInt("autoFlag"));
            event.setAction(object.optString("action"));
            event.setErrorCode(object.optInt("errorCode"));
            event.setErrorMsg(object.optString("errorMsg"));
            event.setAccount(object.optString("account"));
            event.setBroker(object.optString("broker"));
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void initLogin(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            // loginID is required, while broker and mode default to empty strings. The sign-in
            // answer comes later as a FingerprintAuthEvent.
            AuthLibManager.requestInitLogin(object.getString("loginID"), object.optString("broker"),
                    object.optString("fingerprintMode"));
        }

        @JavascriptInterface
        public void setTheme(String json) throws JSONException {
            ColorUtil.setTheme(new JSONObject(json).getString("name"));
        }
    }
}
