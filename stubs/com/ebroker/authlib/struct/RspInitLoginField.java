package com.ebroker.authlib.struct;

/**
 * Stand-in for the sign-in library's init-login answer.
 */
public class RspInitLoginField {

    private final int errorCode;
    private final String accesskey;
    private final String fingerprintTrading;
    private final String accessKeyTimeout;

    public RspInitLoginField(int errorCode, String accesskey, String fingerprintTrading, String accessKeyTimeout) {
        this.errorCode = errorCode;
        this.accesskey = accesskey;
        this.fingerprintTrading = fingerprintTrading;
        this.accessKeyTimeout = accessKeyTimeout;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getFingerprintTrading() {
        return fingerprintTrading;
    }

    public String getAccessKeyTimeout() {
        return accessKeyTimeout;
    }
}
