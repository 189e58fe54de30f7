/*
 * Settings screen that shows the logged-in account, language and theme name, holds the app-lock
 * and fingerprint-trading switches, and opens sub-pages as fragments stacked in the container
 * layout. onCreate sets the layout and binds views. initView then loads the avatar, colors the
 * widgets, registers for events and restores the switches from preferences, and initData reads
 * stored settings to fill the language and color labels. onViewClicked routes every click by view
 * id. Event subscribers refresh labels on a language change, recolor on a theme change and close
 * the screen on a member-login event, and onDestroy unbinds views and unregisters.
 */
package com.solmevik.asiaLink.business.wb.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ebroker.authlib.retrofit.SimpleCallBack;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.wb.bean.LoginMemberBean;
import com.solmevik.asiaLink.business.wb.bean.ThemeBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.ChangeLanEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.bean.event.ThemeEvent;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledFragment;
import com.solmevik.asiaLink.business.wb.fragment.BackHandledInterface;
import com.solmevik.asiaLink.business.wb.fragment.FragmentAbout;
import com.solmevik.asiaLink.business.wb.fragment.FragmentLan;
import com.solmevik.asiaLink.business.wb.fragment.FragmentWeb;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.FingerprintManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.widget.CircleImageView;
import com.solmevik.asiaLink.frame.activity.AppActivity;
import com.solmevik.asiaLink.frame.activity.AppSimpleOptionActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing BackHandledInterface lets a shown fragment report itself through
 * setSelectedFragment.
 */
public class SettingActivity extends AppActivity implements BackHandledInterface {


    @Bind(R.id.loginName)
    TextView loginName;
    @Bind(R.id.langCode)
    TextView langCode;

    @Bind(R.id.defDisplayColor)
    TextView defDisplayColor;

    @Bind(R.id.logoutBn)
    Button logoutBn;
    @Bind(R.id.switch_applock)
    SwitchCompat appLock;
    @Bind(R.id.switch_fplogin)
    SwitchCompat fpLogin;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_changepwd)
    TextView tvChangepwd;
    @Bind(R.id.tv_color)
    TextView tvColor;
    @Bind(R.id.tv_language)
    TextView tvLanguage;
    @Bind(R.id.tv_lock)
    TextView tvLock;
    @Bind(R.id.tv_about)
    TextView tvAbout;
    @Bind(R.id.tv_clean)
    TextView tvClean;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.tv_quicklogin)
    TextView tvQuicklogin;
    @Bind(R.id.photoMess)
    CircleImageView photoMess;
    @Bind(R.id.photoBn)
    LinearLayout photoBn;
    /**
     * Stored settings record from RealmHelper. Its language code is used as an index into
     * langList.
     */
    private SettingBean settingBean;
    private RealmHelper mRealmHelper;
    /**
     * Display names from set_lang_arrays. They sit in the same order as the codes in
     * set_lang_code_arrays.
     */
    private List<String> langList;
    private List<String> langCodeList;
    /**
     * Mirrors the "APPLOCK" preference. onViewClicked decides the new state from this flag rather
     * than from the switch, because the click has already toggled the switch.
     */
    private boolean isAppLock;
    /**
     * Mirrors the "FingerprintTrading" preference. It becomes true only after fingerprint
     * authentication succeeds.
     */
    private boolean isFingerprintTrading;
    private KeyguardManager mKeyguardManager;
    /**
     * Decor view kept so that ThemeEvent recolors the same widget tree that initView colored.
     */
    private ViewGroup vg;

    private BackHandledFragment mBackHandledFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since every bound view is required.
        // initView and initData come after binding because both write to bound fields.
        setContentView(R.layout.fragment_setting);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        mRealmHelper = new RealmHelper(this);
        settingBean = mRealmHelper.getSettingData();
        langList = Arrays.asList(getResources().getStringArray(R.array.set_lang_arrays));
        langCodeList = Arrays.asList(getResources().getStringArray(R.array.set_lang_code_arrays));
        // Example: a stored code of 1 shows the second entry of set_lang_arrays. A code beyond the
        // array's length throws here.
        langCode.setText(langList.get(settingBean.getLangCode()));
        defDisplayColor.setText(getColorStr());
        // Fills the name only when an account is logged in; otherwise the label keeps its layout
        // text.
        if(AppContext.context().getLoginAccount()!=null){
            loginName.setText(AppContext.context().getLoginAccount().getAccount());
        }

    }

    private void initListener() {
    }
    @OnClick({R.id.aboutmeBn, R.id.back_layout, R.id.cleanBn, R.id.defDisplayColorBn,
            R.id.langCodeBn, R.id.logoutBn, R.id.meInfoBn, R.id.modifyLoginPassBn, R.id.switch_applock,R.id.switch_fplogin})
    public void onViewClicked(View view) {
        Intent intent = new Intent(SettingActivity.this, AppSimpleOptionActivity.class);
        Bundle bundle = new Bundle();
        // This FragmentWeb is shared by the color and password branches. meInfoBn builds its own
        // instance.
        FragmentWeb fragmentWeb = new FragmentWeb();
        switch (view.getId()) {
            case R.id.aboutmeBn:
                // Each sub-page is added on top of the settings views inside container and pushed
                // on the back stack, so Back removes it and returns here.
                getSupportFragmentManager().beginTransaction().add(R.id.container,new FragmentAbout(),FragmentAbout.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.cleanBn:
                AgentWebManager.cleanCache();
                ToastUtil.showToast(SettingActivity.this,getString(R.string.me_clean_complete));
                break;
            case R.id.defDisplayColorBn:
                // isColorPage marks this web page as the theme picker.
                bundle.putString("url", WBConst.changeThemeUrl);
                bundle.putBoolean("isColorPage", true);
                fragmentWeb.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container,fragmentWeb,FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.langCodeBn:
                // The cast works because the list from Arrays.asList is serializable. currentTitle
                // carries the language name shown now.
                bundle.putSerializable("dataList", (Serializable) langList);
                bundle.putString("currentTitle", langCode.getText().toString());
                intent.putExtras(bundle);
                FragmentLan fragmentLan = new FragmentLan();
                fragmentLan.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container,fragmentLan,FragmentLan.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.logoutBn:
                // Opens the login screen, posts a LogoutEvent for the current account and broker,
                // and closes settings. The account is non-null here because initView hides this
                // button when no one is logged in.
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                LogoutEvent event = new LogoutEvent();
                event.setErrorMsg("");
                event.setType(1);
                event.setErrorCode(50);
                event.setAction("logout");
                event.setAutoFlag(1);
                event.setAccount(AppContext.context().getLoginAccount().getAccount());
                event.setBroker(AppContext.context().getLoginAccount().getBroker());
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.meInfoBn:
                //个人资料
                bundle.putString("url", WBConst.profileUrl);
                bundle.putString("currentTitle", getString(R.string.set_personal_info));
                FragmentWeb profileFragment = new FragmentWeb();
                profileFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container,profileFragment,FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.modifyLoginPassBn:
                //修改登录密码
                bundle.putString("currentTitle", getString(R.string.me_modify_login_password));
                bundle.putString("url", WBConst.changePWDUrl);
                fragmentWeb.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.container,fragmentWeb,FragmentWeb.class.getName()).addToBackStack(null).commit();
                break;
            case R.id.switch_applock:
                // Turning the lock off removes the key instead of storing false.
                if(isAppLock){
                    appLock.setChecked(false);
                    isAppLock = false;
                    PreferenceUtil.removeKey("APPLOCK");
                }else{
                    mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    // Turning it on requires a secure keyguard, meaning a PIN, pattern or password
                    // is set. Without one, the switch is forced back off and false is stored.
                    if (mKeyguardManager != null && mKeyguardManager.isKeyguardSecure()) {
                        PreferenceUtil.commitBoolean("APPLOCK",true);
                        isAppLock = true;
                        appLock.setChecked(true);
                        AppContext.setBackgroundFlag(false);
                    }else{
                        appLock.setChecked(false);
                        PreferenceUtil.commitBoolean("APPLOCK",false);
                        ToastUtil.showToast(this,R.string.tip_not_support_applock);
                    }
                }
                break;
            case R.id.switch_fplogin:
                // Turning the feature off stores false and sends 0 to the web side. Turning it on
                // needs a secure keyguard and then a successful fingerprint check.
                if(isFingerprintTrading){
                    PreferenceUtil.commitBoolean("FingerprintTrading", false);
                    isFingerprintTrading = false;
                    AgentWebManager.auditFingerprintTrading(0);
                }else{
                    mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (mKeyguardManager != null && mKeyguardManager.isKeyguardSecure()) {
                        processFingerprintAuth();
                    }else{
                        // Forcing the switch unchecked undoes the toggle that the click itself
                        // made.
                        fpLogin.setChecked(false);
                        isFingerprintTrading = false;
                        PreferenceUtil.commitBoolean("FingerprintTrading",false);
                        ToastUtil.showToast(this,R.string.no_support_fingerprint);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The avatar arrives as a Base64 string. An empty result or the text "null" leaves the
        // default image in place.
        AgentWebManager.getAvatar(new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                if(result!=null){
                    try {
                        String modelStr = (String) result;
                        if(!"".equals(modelStr)&&!"null".equalsIgnoreCase(modelStr)){
                            byte[] bitmapArray = Base64.decode(modelStr, Base64.DEFAULT);
                            // decodeByteArray returns null when the bytes are not an image, and
                            // that null clears the photo view.
                            final Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);// 从Byte数组解码图片
                            photoMess.setImageBitmap(bmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });
        // The decor view covers the whole window, so changeChildWidgetColor reaches every widget
        // on the screen.
        vg = (ViewGroup) getWindow().getDecorView();
        changeChildWidgetColor(vg);
        // This registration pairs with the unregister in onDestroy, which lets the subscriber
        // methods below receive events.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.me_setting);
        // The switches start from the stored flags, with false when a key was never written.
        isAppLock = PreferenceUtil.getBoolean("APPLOCK", false);
        if(isAppLock){
            appLock.setChecked(true);
        }else{
            appLock.setChecked(false);
        }
        isFingerprintTrading = PreferenceUtil.getBoolean("FingerprintTrading", false);
        if(isFingerprintTrading){
            fpLogin.setChecked(true);
        }else{
            fpLogin.setChecked(false);
        }
        if(AppContext.context().getLoginAccount()==null){
            logoutBn.setVisibility(View.GONE);
        }
        // ColorStateList takes the first state set that matches. The empty set matches every
        // state, so it must stay last or checked switches would get the unchecked colors.
        int[][] states = new int[][]{
                // When the SwitchCompat is checked.
                new int[]{android.R.attr.state_checked}, // 0
                // Otherwise.
                new int[]{},
        };

        int[] thumbColors = new int[]{
                Color.WHITE, // Always white when on or off
                Color.WHITE  // Always white when on or off
        };

        int[] trackColors = new int[]{
                0xFFFF7F00,//orange
                0xAACACACA,//grey
        };

        // Example: a checked appLock shows an orange track and an unchecked one a grey track, with
        // a white thumb in both cases.
        DrawableCompat.setTintList(appLock.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(appLock.getTrackDrawable(), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(fpLogin.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(fpLogin.getTrackDrawable(), new ColorStateList(states, trackColors));
    }

    @Override
    public void setSelectedFragment(BackHandledFragment fragment) {
        // The fragment is only recorded here.
        this.mBackHandledFragment = fragment;
    }

    /**
     * Delivered on the main thread because it updates views. Each label is set again from its
     * resource id after switchLanguage runs, and the settings record is reloaded so the language
     * label shows the newly stored index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeLanEvent(ChangeLanEvent event) {
        switchLanguage(AppContext.getInstance().getLangCode());
        tvTitle.setText(R.string.me_setting);
        tvAccount.setText(R.string.set_personal_info);
        tvChangepwd.setText(R.string.me_modify_login_password);
        tvColor.setText(R.string.me_color_settings);
        tvLanguage.setText(R.string.me_language_settings);
        tvLock.setText(R.string.me_app_lock);
        tvAbout.setText(R.string.me_about_me);
        tvClean.setText(R.string.me_clean);
        logoutBn.setText(R.string.me_logout);
        tvQuicklogin.setText(R.string.fingerprint_trading);
        defDisplayColor.setText(getColorStr());
        settingBean = mRealmHelper.getSettingData();
        langList = Arrays.asList(getResources().getStringArray(R.array.set_lang_arrays));
        langCodeList = Arrays.asList(getResources().getStringArray(R.array.set_lang_code_arrays));
        langCode.setText(langList.get(settingBean.getLangCode()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ThemeEvent(ThemeEvent event) {
        changeTheme();
        defDisplayColor.setText(getColorStr());
        container.setBackgroundColor(ColorUtil.getPrimaryBgColor());
        changeChildWidgetColor(vg);
        photoBn.setBackgroundColor(ColorUtil.getCommonColor());
    }

    /**
     * Picks the theme's name for the current language. Example: "tc" gives getChtName and "sc"
     * gives getChsName, while "en" or any other code gives getName.
     */
    private String getColorStr() {
        String str = "";
        String lanCode = AppContext.context().getLangCode();
        ThemeBean themeBean = ColorUtil.getTheme();
        switch (lanCode) {
            case "tc":
                str = themeBean.getChtName();
                break;
            case "sc":
                str = themeBean.getChsName();
                break;
            case "en":
                str = themeBean.getName();
                break;
            default:
                str = themeBean.getName();

        }
        return str;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginMemberEvent(LoginMemberBean event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound first, then the subscription is dropped, so no further events reach
        // this activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 启动指纹验证
     */
    public void processFingerprintAuth() {
        // The switch is checked and the flag stored only on success. A false result or an error
        // forces the switch back off.
        FingerprintManager.startFingerprintAuth(this, new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                if (isSuccess) {
                    PreferenceUtil.commitBoolean("FingerprintTrading", true);
                    //通知web端打开指纹交易
                    isFingerprintTrading = true;
                    fpLogin.setChecked(true);
                    // Sends 1 to the web side, matching the 0 sent when the feature is turned off.
                    AgentWebManager.auditFingerprintTrading(1);
                }else{
                    fpLogin.setChecked(false);
                }
            }
            @Override
            public void onError(Exception e) {
                // Failure is routed through onSuccess(false), so an error resets the switch the
                // same way a rejected fingerprint does.
                onSuccess(false);
            }
        });
    }
}
