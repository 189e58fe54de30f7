/*
 * Holds the account and broker from the page's login call. JsInterface.login requires the account,
 * while a missing broker becomes an empty string.
 */
package com.solmevik.asiaLink.business.wb.bean;

/**
 * The account that the login page reports.
 */
public class LoginACBean {

    private String account;
    private String broker;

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
