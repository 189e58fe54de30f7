/*
 * Hosts the main web screen: one AgentWeb view inside the webView container shows the page of the
 * tab chosen in the bottom navigation (market, trade or account), while a native header carries
 * the title, back control, settings, messages and unread badge. The WebViewClient appends each
 * finished URL to urlList, a history deduplicated by path without query, which drives the back
 * control, the BACK key and GoBackEvent through webGoBack. Most other work arrives as EventBus
 * events handled on the main thread, such as language and theme changes, logout, news counts, URL
 * requests and fingerprint login. onCreate must bind views before initView, and initData registers
 * the network receiver and EventBus that onDestroy unregisters.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ebroker.authlib.retrofit.SimpleCallBack;
import com.ebroker.authlib.struct.RspInitLoginField;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.broadcast.NetWorkChangeBroadcastReceiver;
import com.solmevik.asiaLink.business.common.UpdataHandle;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.MemberResultBean;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.ChangeLanEvent;
import com.solmevik.asiaLink.business.wb.bean.event.CustActionDataEvent;
import com.solmevik.asiaLink.business.wb.bean.event.FingerprintAuthEvent;
import com.solmevik.asiaLink.business.wb.bean.event.FullScreenEvent;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LoginPageEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.bean.event.NetworkStatusEvent;
import com.solmevik.asiaLink.business.wb.bean.event.NewsEvent;
import com.solmevik.asiaLink.business.wb.bean.event.RegisterResultEvent;
import com.solmevik.asiaLink.business.wb.bean.event.ThemeEvent;
import com.solmevik.asiaLink.business.wb.bean.event.TraceLogEvent;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledFragment;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledInterface;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.AuthLibManager;
import com.solmevik.asiaLink.business.wb.manager.FingerprintManager;
import com.solmevik.asiaLink.business.wb.manager.SocketManager;
import com.solmevik.asiaLink.common.util.ApiInfo;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.widget.AppDoubleClickExit;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppActivity implements BackHandledInterface {
    @Bind(R.id.back_layout)
    RelativeLayout backLayout;//webview返回上一层
    @Bind(R.id.lay_config)
    RelativeLayout layConfig;//头部配置Bar
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.ib_config)
    ImageButton ibConfig;
    @Bind(R.id.ib_letter)
    ImageButton ibLetter;
    @Bind(R.id.tv_news)
    TextView tvNews;
    @Bind(R.id.web_view)
    LinearLayout webView;//webview容器
    @Bind(R.id.navigation)
    BottomNavigationView navigation;//BottomBar
    @Bind(R.id.actionbar)
    RelativeLayout actionbar;
    @Bind(R.id.ib_back)
    ImageButton ibBack;

    private ViewGroup vg;
    private AgentWeb mAgentWeb;
    private AppDoubleClickExit mDoubleClickExit;//双击返回键退出
    private NetWorkChangeBroadcastReceiver receiver;//网络变化监听

    public MemberResultBean memberResultBean;
    private String clientIP = "";
    private String location = "";
    /**
     * Page history for the current tab, newest last; cleared on every tab selection and whenever
     * the tab's base page finishes loading.
     */
    private List<String> urlList = new ArrayList<>();
    private int selectNum = 2;// 0：market, 1:trade, 2:my
    /**
     * Base URL of the current tab: the fallback target of webGoBack, the prefix that hides the
     * back control, and the key for choosing a tab title.
     */
    private String selectUrl = WBConst.accountPageUrl;
    private boolean reloadPage = false;
    private boolean isResume = true;//处于前台
    private CountDownTimer mCountdownTimer = null;

    private BackHandledFragment mBackHandledFragment;
    /**
     * Becomes true after the first finished page runs the one-time session setup in
     * onPageFinished.
     */
    private boolean isInit = false;
    private ViewGroup viewGroup;
    View errorPage;
    private TextView tvTips;
    private boolean isShowOffLine = false;
    /**
     * Set by onReceivedError and cleared in onResume; while it is set, a NetworkStatusEvent
     * reloads the page.
     */
    private boolean isOffLine = false;
    private boolean firstVerify = true;
    private UpdataHandle updataHandle = new UpdataHandle();
    private RspInitLoginField curInitResult;
    private FingerprintVerifyManager.Builder fingerprintMgr;
    private AlertDialog openFPdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_wb);
        // Binding must come before initView and processColor, which read navigation, tvTitle and
        // the other bound fields.
        ButterKnife.bind(this);

        AuthLibManager.init(this, AppContext.getInstance().getAuthLib());

        // finish does not stop this method, so even without a login account the views, listeners
        // and receivers below are still set up.
        checkLoginStatus();
        initView();
        initListener();
        initData();
    }

    private void checkLoginStatus() {
        if (AppContext.context().getLoginAccount() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void initData() {
        // 绑定网络监听
        IntentFilter mFilter = new IntentFilter();
        // Connectivity changes go to NetWorkChangeBroadcastReceiver; the matching
        // unregisterReceiver is in onDestroy.
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetWorkChangeBroadcastReceiver();
        registerReceiver(receiver, mFilter);
        // Registration makes the @Subscribe methods below start receiving events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        fingerprintMgr = new FingerprintVerifyManager.Builder(MainActivity.this);
    }

    private void initView() {
        // This runs before initListener attaches the selection listener, so it only marks the
        // account tab, matching the defaults selectNum 2 and selectUrl; the first page load comes
        // from newAgentWeb.
        navigation.setSelectedItemId( R.id.navigation_my);
        vg = (ViewGroup) getWindow().getDecorView();
        AppContext.setBackgroundFlag(true);
        // The inflated page is handed to AgentWeb as the view shown when a load fails; its tv_tips
        // text is later recolored by processColor and relocalized on language change.
        errorPage = View.inflate(this, R.layout.webview_error_page, null);
        tvTips = errorPage.findViewById(R.id.tv_tips);
        // mWebViewClient and mWebChromeClient are field initializers, so they already exist when
        // onCreate reaches this line.
        mAgentWeb = AgentWebManager.newAgentWeb(this, WBConst.accountPageUrl, webView, errorPage, mWebViewClient, mWebChromeClient);
        AgentWebManager.setMainAgentWeb(this, mAgentWeb);
        mDoubleClickExit = new AppDoubleClickExit(this);
        // processColor also colors tvTips, so it has to run after the error page is inflated.
        processColor();
    }
    /**
     * Drops history entries whose part before the first '?' equals that of url, so a revisited
     * page moves to the end instead of appearing twice. Example: list [a?x=1, b] and url a?x=2
     * leave [b], and onPageFinished then appends a?x=2. Any exception goes to traceLog and the
     * list keeps whatever removals were done.
     */
    private void removeSameUrl(String url){
        try {
            String temp = url;
            String[] tempUrlArr = temp.split("\\?");
            if(tempUrlArr.length>1){
                temp = tempUrlArr[0];
            }
            for(int i=0;i<urlList.size();i++){
                String tempUrl = urlList.get(i);
                tempUrlArr = tempUrl.split("\\?");
                if(tempUrlArr.length>1){
                    tempUrl = tempUrlArr[0];
                }
                if(tempUrl.equals(temp)){
                    urlList.remove(i);
                }
            }
        } catch(Exception e) {
            AgentWebManager.traceLog(mAgentWeb, "Android Crash Exception:" + e.getMessage());
        }
    }

    /**
     * Chooses header controls from the tab and page. The config bar shows only on the account
     * tab's base page. The back control is hidden only on the current tab's base page, compared
     * without query. A selectNum outside 0 to 2 changes nothing.
     */
    private void processUI(String url){
        switch(selectNum){
            case 0:
                layConfig.setVisibility(View.GONE);
                if(isBaseUrl(url, WBConst.marketUrl)){
                    backLayout.setVisibility(View.GONE);
                }else{
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                layConfig.setVisibility(View.GONE);
                if(isBaseUrl(url, WBConst.tradeUrl)){
                    backLayout.setVisibility(View.GONE);
                }else{
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(isBaseUrl(url, WBConst.accountPageUrl)){
                    layConfig.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                }else{
                    layConfig.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // While false, GoBackEvent and openURL are ignored, so pages cannot navigate while another
        // screen is in front.
        isResume = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginACBeanEvent(LoginACBean event) {
        processSocket(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetworkStatusEvent(NetworkStatusEvent event) {
        // A reload happens only after a failed load, so a connectivity change does not interrupt a
        // page that loaded.
        if(isOffLine){
            mAgentWeb.getWebCreator().getWebView().reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeLanEvent(ChangeLanEvent event) {
        switchLanguage(AppContext.getInstance().getLangCode());
        reloadPage = true;
        // Titles are set by menu position, so this relies on the menu listing the market, trade
        // and account items in that order.
        navigation.getMenu().getItem(0).setTitle(R.string.main_market);
        navigation.getMenu().getItem(1).setTitle(R.string.main_trade);
        navigation.getMenu().getItem(2).setTitle(R.string.set_personal_info);
        tvTips.setText(R.string.network_busy_tip);
        // The header falls back to the current tab's name; a title from the reloaded page may
        // replace it later through onReceivedTitle.
        if(WBConst.marketUrl.equals(selectUrl)){
            tvTitle.setText(R.string.main_market);
        }else if(WBConst.tradeUrl.equals(selectUrl)){
            tvTitle.setText(R.string.main_trade);
        }else if(WBConst.accountPageUrl.equals(selectUrl)){
            tvTitle.setText(R.string.set_personal_info);
        }
        mAgentWeb.getWebCreator().getWebView().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FullScreenEvent(FullScreenEvent event) {
        // Only the "pushview" action with a non-empty URL opens FullActivity; every other event is
        // ignored.
        if("pushview".equals(event.getAction())){
            if(!StringUtils.isEmpty(event.getUrl())){
                Intent intent = new Intent();
                intent.putExtra("URL", event.getUrl());
                intent.setClass(this, FullActivity.class);
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ThemeEvent(ThemeEvent event) {
        reloadPage = true;
        changeTheme();
        processColor();
        mAgentWeb.getWebCreator().getWebView().reload();
    }

    private void processColor() {
        navigation.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        // Text and icons share one selected/normal color pair, built by getColorStateList below.
        navigation.setItemTextColor(this.getColorStateList(ColorUtil.getBarSelectColor(), ColorUtil.getBarNormalColor()));
        navigation.setItemIconTintList(this.getColorStateList(ColorUtil.getBarSelectColor(), ColorUtil.getBarNormalColor()));

        tvTitle.setTextColor(ColorUtil.getPrimaryFontColor());
        tvTips.setTextColor(ColorUtil.getPrimaryFontColor());
        actionbar.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        ibConfig.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.getCommonColor()));
        ibLetter.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.getCommonColor()));
        ibBack.setBackgroundTintList(ColorStateList.valueOf(ColorUtil.getCommonColor()));
    }
    /**
     * Builds a two-entry list: the selected state maps to selectedColor and the empty state set,
     * which matches any state, maps to normalColor. The empty set must stay last, because
     * ColorStateList uses the first entry that matches.
     */
    private ColorStateList getColorStateList(int selectedColor, int normalColor){
        int[][] states = new int[2][1];
        states[0] = new int[]{ android.R.attr.state_selected };
        states[1] = new int[]{};
        int colors[] = new int[]{ selectedColor, normalColor};
        return new ColorStateList(states, colors);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoBackEvent(GoBackEvent event) {
        if(isResume){
            webGoBack(event.getStep());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CustActionDataEvent(CustActionDataEvent event) {
        TLog.d("SysAdmin msg CustAction DataEvent:  " + event.getObject().toString());
        AgentWebManager.custAction(mAgentWeb, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountLogoutEvent(LogoutEvent event) {
        // Only type 1 logs out. Sockets are stopped and the web session is logged out before the
        // stored account is cleared. An autoFlag of 0 also opens LoginActivity; any other value
        // only finishes this screen.
        if(event.getType()==1) {
            SocketManager.stopAllSocket();
            AgentWebManager.logoutAccount(mAgentWeb, event);
            AppContext.context().setLoginAccount(null);
            if(event.getAutoFlag()==0){
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TraceLogEvent(TraceLogEvent event) {
        AgentWebManager.traceLog(mAgentWeb, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NewsEvent(NewsEvent event) {
        TLog.d("SysAdmin msg on setNews:  " + event.getCount());
        String count = event.getCount();
        if(!StringUtils.isEmpty(count)){
            // "0" or an empty count hides the badge. Otherwise the count must be numeric text for
            // Integer.parseInt: "42" shows 42 and "150" shows "99+".
            if("0".equals(count)){
                tvNews.setVisibility(View.GONE);
            }else{
                TLog.d("setNews:  " + count);
                tvNews.setVisibility(View.VISIBLE);
                if(Integer.parseInt(count)>=100){
                    tvNews.setText("99+");
                }else{
                    tvNews.setText(count);
                }
            }
        }else{
            tvNews.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openURL(OpenURLBean openURLBean){
        if(isResume){
            // The suffix check ignores case, so "/doc/A.pdf" and "/doc/a.PDF" both open
            // HTDetailActivity; a URL with a query after ".pdf" does not match and loads in the
            // web view.
            if(openURLBean.getUrl().toUpperCase().endsWith("PDF")){
                Intent intent = new Intent(this, HTDetailActivity.class);
                intent.putExtra("pdfUrl", openURLBean.getUrl());
                startActivity(intent);
            }else if(WBConst.loginPageUrl.equals(openURLBean.getUrl())){
                // The login page is not loaded in the web view; LoginPageEvent opens LoginActivity
                // and finishes this screen.
                EventBus.getDefault().post(new LoginPageEvent());
            }else{
                mAgentWeb.getWebCreator().getWebView().loadUrl(openURLBean.getUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginPageEvent(LoginPageEvent event) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FingerprintAuthEvent(FingerprintAuthEvent event) {
        processFingerprintAuth(event.getField());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RegisterResultEvent(RegisterResultEvent event) {
        if(event.getResult()){
            String account = "";
            // Method "0" names the mobile number and "1" names the email; in any other case the
            // toast shows the success text after an empty account line.
            if("0".equals(event.getMethod()) && !"".equals(event.getMobile())){
                account = event.getMobile();
            }else if("1".equals(event.getMethod()) && !"".equals(event.getEmail())){
                account = event.getEmail();
            }
            ToastUtil.showToast(this, account+"\r\n"+getString(R.string.register_success));
        } else {
            ToastUtil.showToast(this, event.getError());
        }
    }

    /**
     * Drops the current page plus step-1 earlier entries (a step of 0 or 1 drops one), then loads
     * the newest remaining URL, or selectUrl when none is left. Example: [base, a, b] with step 2
     * leaves [base] and loads base. Removing from an empty list throws, and the catch then loads
     * selectUrl.
     */
    private void webGoBack(int step){
        try{
            if(step>1){
                for(int i=0;i<step;i++){
                    urlList.remove(urlList.size()-1);
                }
            }else{
                urlList.remove(urlList.size()-1);
            }
            String backUrl = selectUrl;
            if(urlList.size()>=1){
                backUrl = urlList.get(urlList.size() - 1);
            }
            // When this load finishes, onPageFinished removes and appends backUrl again, so the
            // list does not grow from going back.
            mAgentWeb.getWebCreator().getWebView().loadUrl(backUrl);
        }catch(Exception e){
            mAgentWeb.getWebCreator().getWebView().loadUrl(selectUrl);
        }
    }
    private void processSocket(LoginACBean event) {
        SocketManager.initAccountWebSocket(event);
    }

    private void initListener() {

        // Reselecting the current tab clears its history and reloads its base page; selectNum
        // stays because the tab has not changed.
        navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener(){
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                urlList.clear();
                switch (item.getItemId()) {
                    case R.id.navigation_market:

                        selectUrl = WBConst.marketUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.marketUrl);
                        break;
                    case R.id.navigation_my:

                        selectUrl = WBConst.accountPageUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.accountPageUrl);
                        break;
                    case R.id.navigation_rank:

                        selectUrl = WBConst.tradeUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.tradeUrl);
                        break;
                }
            }
        });

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // History is cleared before the id is checked. Returning true lets the view mark
                // the item selected, while an unknown id returns false and keeps the previous
                // selection.
                urlList.clear();
                switch (item.getItemId()) {
                    case R.id.navigation_market:
                        selectNum = 0;
                        selectUrl = WBConst.marketUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.marketUrl);
                        return true;
                    case R.id.navigation_my:
                        selectNum = 2;
                        selectUrl = WBConst.accountPageUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.accountPageUrl);
                        return true;
                    case R.id.navigation_rank:
                        selectNum = 1;
                        selectUrl = WBConst.tradeUrl;
                        mAgentWeb.getWebCreator().getWebView().loadUrl(WBConst.tradeUrl);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * With a query, only the part before the first '?' is compared; without one, the whole URL is.
     * Example: ("m.html?x=1", "m.html") gives true and ("m.html#a", "m.html") gives false.
     */
    private boolean isBaseUrl(String url, String baseUrl){
        String[] tempUrlArr = url.split("\\?");
        if(tempUrlArr.length>1){
            if(tempUrlArr[0].equals(baseUrl)){
                return true;
            }
        }else{
            if(url.equals(baseUrl)){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mAgentWeb.getWebLifeCycle().onDestroy();
        // removeAllStickyEvents clears sticky events on the default bus for every subscriber, not
        // only this activity.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        if(mCountdownTimer!=null){
            mCountdownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While history holds more than one page, BACK steps back one page and is consumed.
        // Otherwise BACK goes to the double-press exit handler.
        if(keyCode == KeyEvent.KEYCODE_BACK && urlList.size()>1){
            webGoBack(0);
            return true;
        }
        // BACK with one page or none in the history goes to the double-press exit handler; any
        // other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? mDoubleClickExit.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The offline flag is cleared on every resume; a later failed load sets it again through
        // onReceivedError.
        isOffLine = false;
        mAgentWeb.getWebLifeCycle().onResume();
        if(reloadPage) {
            reloadPage = false;
        }
        isResume = true;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishing on the tab's base page starts a fresh history, so nothing is left to go
            // back to from there.
            if(isBaseUrl(url, selectUrl)){
                urlList.clear();
            }
            removeSameUrl(url);
            urlList.add(url);
            processUI(url);
            // A language change that AgentWebManager still marks as pending is pushed again as
            // each page finishes.
            if(AgentWebManager.needChangeLan){
                AgentWebManager.changeLanguage(AppContext.getInstance().getLangCode());
            }
            // This prefix check runs after processUI and overrides its choice for the back
            // control. Example: "base?x=1" and "base/detail" both start with "base", so both hide
            // it.
            if(url.startsWith(selectUrl)){
                backLayout.setVisibility(View.GONE);
            }else{
                backLayout.setVisibility(View.VISIBLE);
            }
            // One-time setup on the first finished page: with a login account it restores session
            // storage and opens the account socket, then it writes the storage values the pages
            // read and reloads selectUrl. Setting isInit first keeps that reload's onPageFinished
            // from running the block again.
            if(!isInit){//Web页面初始化
                LoginACBean accountResult = AppContext.context().getLoginAccount();
                if(accountResult!=null){//有登入账号
                    AgentWebManager.recoverSessionStorage(mAgentWeb);
                    processSocket(accountResult);
                }
                AgentWebManager.setLocalStorage("PCODE", "Wealto");
                AgentWebManager.setLocalStorage("WBAPPDEVICE", ApiInfo.DEVICEID);
                // Stored as "1" or "0" from the FingerprintTrading preference, which defaults to
                // false.
                AgentWebManager.setLocalStorage("fingerprint", PreferenceUtil.getBoolean("FingerprintTrading",false)?"1":"0");
                AgentWebManager.setSessionStorage("WBAPIKEY", "YOUR_WB_API_KEY");
                AgentWebManager.setSessionStorage("WBAPISECRET", "YOUR_WB_API_SECRET");
                isInit = true;
                mAgentWeb.getWebCreator().getWebView().loadUrl(selectUrl);

                // The update check runs once per activity, because it sits inside the isInit
                // guard.
                updataHandle.startAppUpdata(MainActivity.this, false);
            }

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            TLog.d("SysAdmin webview onReceivedError:"+error.toString());
            // This overload also fires for failed sub-resources, so one failed image marks the
            // page offline too.
            isOffLine = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // The case-insensitive PDF check matches openURL; returning true keeps the web view
            // from loading the file itself.
            if(url.toUpperCase().endsWith("PDF")){
                Intent intent = new Intent(MainActivity.this, HTDetailActivity.class);
                intent.putExtra("pdfUrl", url);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The three listed titles belong to the web view's failure page and are replaced by
            // the current tab's name. Any other title is shown unless it equals "iTrader Wealto"
            // or has 30 or more characters, in which case the previous header text stays.
            if(!"网页无法打开".equals(title) && !"網頁無法使用".equals(title) && !"Webpage not available".equals(title)) {
                if ("iTrader Wealto".equals(title) || title.length()>=30) {//如果内容很长则不处理
                    return;
                }
                tvTitle.setText(title);
                return;
            }else{
                if(WBConst.marketUrl.equals(selectUrl)){
                    tvTitle.setText(R.string.main_market);
                }else if(WBConst.tradeUrl.equals(selectUrl)){
                    tvTitle.setText(R.string.main_trade);
                }else if(WBConst.accountPageUrl.equals(selectUrl)){
                    tvTitle.setText(R.string.set_personal_info);
                }
            }
        }

    };

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // A fragment registers itself here so that onBackPressed gives it the first chance to
        // handle BACK.
        this.mBackHandledFragment = selectedFragment;
    }
    @Override
    public void onBackPressed() {
        // The registered fragment handles BACK first. If there is none, or it declines, the
        // fragment back stack is popped, and only with an empty stack does the activity handle it
        // by default.
        if(mBackHandledFragment == null || !mBackHandledFragment.onBackPressed()){
            if(getSupportFragmentManager().getBackStackEntryCount() == 0){
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @OnClick({R.id.back_layout, R.id.ib_config, R.id.ib_letter})
    public void onViewClicked(View view) {
        // One Intent serves every case; the back_layout case does not use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_layout:
                // A step of 0 drops a single entry, the same as one BACK press with more than one
                // page in the history.
                webGoBack(0);
                break;
            case R.id.ib_config:
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_letter:
                intent.setClass(this, NewsActivity.class);
                // NewsActivity receives the system message page through the "URL" extra, the same
                // key FullScreenEvent uses for FullActivity.
                intent.putExtra("URL", WBConst.systemMsgUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * The result is kept in a field so the callback can read it. A failed fingerprint check still
     * calls initLogin, but with error code "-2" in place of the result's code; so does an error.
     */
    public void processFingerprintAuth(RspInitLoginField result) {
        curInitResult = result;
        FingerprintManager.startFingerprintAuth(MainActivity.this, new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isPass) {
                if(isPass){
                    AgentWebManager.initLogin(String.valueOf(curInitResult.getErrorCode()),
                            curInitResult.getAccesskey(), curInitResult.getFingerprintTrading(),
                            curInitResult.getAccessKeyTimeout(), AuthLibManager.getFingerprintMode(),
                            AuthLibManager.getLoginID(), AuthLibManager.getBroker());
                }else{
                    AgentWebManager.initLogin("-2", curInitResult.getAccesskey(), curInitResult.getFingerprintTrading(),
                            curInitResult.getAccessKeyTimeout(), AuthLibManager.getFingerprintMode(),
                            AuthLibManager.getLoginID(), AuthLibManager.getBroker());
                }
            }

            @Override
            public void onError(Exception e) {
                onSuccess(false);
            }
        });

    }
}
