package com.ebroker.authlib;

import com.ebroker.authlib.retrofit.SimpleCallBack;
import com.ebroker.authlib.struct.RspInitLoginField;

import java.util.UUID;

/**
 * Plain stand-in for the broker's sign-in library (not served by a registry; its sign-in service
 * is not rebuilt): every init-login request is answered at once with error code 0 and a fresh
 * access key, so that the app's fingerprint login can run.
 */
public class AuthLib {

    public void initLogin(String loginID, String broker, SimpleCallBack<RspInitLoginField> callBack) {
        callBack.onSuccess(new RspInitLoginField(0, UUID.randomUUID().toString(), "1", "600"));
    }
}
