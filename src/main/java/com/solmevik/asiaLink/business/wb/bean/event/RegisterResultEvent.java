/*
 * Carries the outcome of a registration from the page. JsInterface.registerResult fills it with
 * optBoolean and optString, so a missing result reads false and missing strings read empty, and
 * then posts it on EventBus.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * The result of a registration that the page reports.
 */
public class RegisterResultEvent {

    /**
     * False means either a reported failure or a reply with no result key at all.
     */
    private boolean result;
    private String method;
    private String mobile;
    private String email;
    private String error;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
