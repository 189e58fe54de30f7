/*
 * Carries a logout field by field. JsInterface.logout fills it from the page's JSON, with 0 or an
 * empty string for each missing key. AgentWebManager.logoutAccount puts all seven fields back into
 * one JSON object for the page's logoutAccount function.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * A logout, from the page or the settings screen; it is handed on to the page as it stands.
 */
public class LogoutEvent {

    /**
     * The strings stay null until they are set, while the ints start at 0.
     */
    private String errorMsg;
    private int type;
    private int errorCode;
    private String action;
    private int autoFlag;
    private String account;
    private String broker;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(int autoFlag) {
        this.autoFlag = autoFlag;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }
}
