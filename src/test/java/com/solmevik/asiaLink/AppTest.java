package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.BrokerManager;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BrokerServer;

/**
 * Runs the app under Robolectric as the launcher and a user would, and plays the web pages' part:
 * their client callbacks and the JavaScript interface that the app registers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The broker's server stand-in on loopback, which the settings point at. */
    protected BrokerServer server;

    @Before
    public void startServer() throws Exception {
        server = new BrokerServer(0, 0);
        server.start();
        AppContext.context().getSharedPreferences("broker", Context.MODE_PRIVATE).edit()
                .putString("broker_update_url", "http://127.0.0.1:" + server.getHttpPort() + "/version")
                .putString("broker_socket_url", "ws://127.0.0.1:" + server.getSocketPort() + "/account").commit();
        BrokerManager.loadBrokerSetting(AppContext.context());
    }

    @After
    public void closeAll() throws Exception {
        for (int i = started.size() - 1; i >= 0; i--) {
            close(started.get(i));
        }
        SocketManager.stopAllSocket();
        server.stop();
    }

    /** Runs the main looper until done holds, for at most twenty seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Takes the activity out of the front, as another screen or the background would. */
    private static void stop(ActivityController<? extends Activity> controller) {
        Lifecycle.State state = ((AppCompatActivity) controller.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            controller.stop();
        }
    }

    private static void close(ActivityController<? extends Activity> controller) {
        stop(controller);
        if (((AppCompatActivity) controller.get()).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            controller.destroy();
        }
    }

    /** Starts the activity for the intent, and closes the one it came from if that finished. */
    protected <T extends Activity> T start(Intent intent, Activity from) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == from) {
                if (from.isFinishing()) {
                    close(c);
                } else {
                    stop(c);
                }
            }
        }
        idle();
        return controller.get();
    }

    /** Sends the app to the background, then brings its top screen back. */
    protected void backgroundAndBack() {
        backgroundAndBack(() -> { });
    }

    /** Sends the app to the background, runs meanwhile, then brings its top screen back. */
    protected void backgroundAndBack(Runnable meanwhile) {
        for (int i = started.size() - 1; i >= 0; i--) {
            stop(started.get(i));
        }
        meanwhile.run();
        started.get(started.size() - 1).restart().resume();
        idle();
    }

    /** Starts the manifest's launcher activity and follows what it opens at once. */
    protected Activity launch() throws ClassNotFoundException {
        Intent intent = AppContext.context().getPackageManager().getLaunchIntentForPackage(AppContext.context().getPackageName());
        Activity activity = start(intent, null);
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return activity.isFinishing() && next != null ? next(activity) : activity;
    }

    /** Starts the activity that from asked for last. */
    protected <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return start(shadowOf(from).getNextStartedActivity(), from);
    }

    /** Launches with a logged-in account; lands on the main screen. */
    protected Activity launchLoggedIn() throws ClassNotFoundException {
        LoginACBean account = new LoginACBean();
        account.setAccount("A1001");
        account.setBroker("B1");
        AppContext.context().setLoginAccount(account);
        return launch();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static WebView webView(Activity activity) {
        return findWebView(activity.getWindow().getDecorView());
    }

    /** The newest web view under root. */
    protected static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        WebView found = null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView web = findWebView(((ViewGroup) root).getChildAt(i));
                found = web != null ? web : found;
            }
        }
        return found;
    }

    /** The page's way into the app. */
    protected static AgentWebManager.JsInterface page(WebView web) {
        return (AgentWebManager.JsInterface) shadowOf(web).getJavascriptInterface(AgentWebManager.JS_NAME);
    }

    protected static void pageFinished(WebView web, String url) {
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        idle();
    }

    protected static void pageTitle(WebView web, String title) {
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
    }

    protected static String lastScript(WebView web) {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** What the screen shows: the activity, then each visible text. */
    protected static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        appendTexts(activity.getWindow().getDecorView(), screen);
        return screen.toString();
    }

    private static void appendTexts(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void assertStarted(Class<?> type, Activity from) {
        assertEquals(type.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
    }
}
