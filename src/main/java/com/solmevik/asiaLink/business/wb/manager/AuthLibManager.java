/*
 * Holds the sign-in library given to init and, for the latest init-login request, the login ID,
 * broker and fingerprint mode, which the getters return. requestInitLogin records those three
 * values first, then calls the library. A success is posted on EventBus as a FingerprintAuthEvent,
 * and an error is only logged. init must run before requestInitLogin, because authLib is set
 * nowhere else.
 */
package com.solmevik.asiaLink.business.wb.manager;

import android.content.Context;

import com.ebroker.authlib.AuthLib;
import com.ebroker.authlib.retrofit.SimpleCallBack;
import com.ebroker.authlib.struct.RspInitLoginField;
import com.solmevik.asiaLink.business.wb.bean.event.FingerprintAuthEvent;
import com.solmevik.asiaLink.common.util.TLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes the page's fingerprint init-login request to the sign-in library and posts its answer
 * as FingerprintAuthEvent.
 */
public class AuthLibManager {

    private static AuthLib authLib;
    private static boolean hasLogin;
    private static String loginID;
    private static String broker;
    private static String fingerprintMode;

    public static void init(Context context, AuthLib lib) {
        authLib = lib;
    }

    public static void setHasLogin(boolean login) {
        hasLogin = login;
    }

    public static void requestInitLogin(String id, String brokerCode, String mode) {
        // The values are stored before the call, so subscribers to the event can read through the
        // getters which request it answers; a newer request overwrites them.
        loginID = id;
        broker = brokerCode;
        fingerprintMode = mode;
        authLib.initLogin(id, brokerCode, new SimpleCallBack<RspInitLoginField>() {
            @Override
            public void onSuccess(RspInitLoginField result) {
                FingerprintAuthEvent event = new FingerprintAuthEvent();
                event.setField(result);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Exception e) {
                TLog.d("AuthLib initLogin " + e.getMessage());
            }
        });
    }

    public static String getFingerprintMode() {
        return fingerprintMode;
    }

    public static String getLoginID() {
        return loginID;
    }

    public static String getBroker() {
        return broker;
    }
}
