package com.solmevik.asiaLink;

import android.app.Application;

import com.ebroker.authlib.AuthLib;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.manager.BrokerManager;

/**
 * The application: keeps the logged-in account, the language code and the sign-in library, and
 * loads the saved language and the broker's addresses at start.
 */
public class AppContext extends Application {

    private static AppContext instance;
    /**
     * Set when the app starts or goes to the background; the next screen that comes to the front
     * then asks for the device credential while the app lock is on.
     */
    private static boolean backgroundFlag;

    private LoginACBean loginAccount;
    private String langCode;
    private AuthLib authLib;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        authLib = new AuthLib();
        langCode = getResources().getStringArray(R.array.set_lang_code_arrays)[new RealmHelper(this).getSettingData().getLangCode()];
        BrokerManager.loadBrokerSetting(this);
        WBConst.init();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext context() {
        return instance;
    }

    public AuthLib getAuthLib() {
        return authLib;
    }

    public LoginACBean getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(LoginACBean loginAccount) {
        this.loginAccount = loginAccount;
    }

    public static boolean getBackgroundFlag() {
        return backgroundFlag;
    }

    public static void setBackgroundFlag(boolean flag) {
        backgroundFlag = flag;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }
}
