package com.ebroker.authlib.retrofit;

/**
 * Stand-in for the sign-in library's callback type: one result or one error.
 */
public interface SimpleCallBack<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
