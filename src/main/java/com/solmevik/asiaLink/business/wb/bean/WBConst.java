/*
 * The addresses are static fields shared by the whole app. init() joins webHost with a fixed path
 * for each page, and the information pages also get the current language code as a folder. webHost
 * must be set before init() runs, and init() needs AppContext's instance to exist.
 */
package com.solmevik.asiaLink.business.wb.bean;

import com.solmevik.asiaLink.AppContext;

/**
 * The broker's addresses. BrokerManager loads the hosts from the settings; init() builds the page
 * addresses, the information pages per language.
 */
public class WBConst {

    public static String webHost;
    public static String updateUrl;
    public static String socketUrl;

    public static String loginPageUrl;
    public static String accountPageUrl;
    public static String marketUrl;
    public static String tradeUrl;
    public static String systemMsgUrl;
    public static String changeThemeUrl;
    public static String profileUrl;
    public static String changePWDUrl;
    public static String privacyUrl;
    public static String riskDisclosurePageUrl;
    public static String contactUsPageUrl;
    public static String riskDisclaimerPageUrl;

    public static void init() {
        loginPageUrl = webHost + "/login.html";
        accountPageUrl = webHost + "/account.html";
        marketUrl = webHost + "/market.html";
        tradeUrl = webHost + "/trade.html";
        systemMsgUrl = webHost + "/message.html";
        changeThemeUrl = webHost + "/theme.html";
        profileUrl = webHost + "/profile.html";
        changePWDUrl = webHost + "/password.html";
        // With webHost H and language code L, privacyUrl becomes H + "/" + L + "/privacy.html".
        // These four are built only here, so after a language change init() has to run again for
        // them to follow it.
        String lanHost = webHost + "/" + AppContext.getInstance().getLangCode();
        privacyUrl = lanHost + "/privacy.html";
        riskDisclosurePageUrl = lanHost + "/risk_disclosure.html";
        contactUsPageUrl = lanHost + "/contact.html";
        riskDisclaimerPageUrl = lanHost + "/disclaimer.html";
    }
}
