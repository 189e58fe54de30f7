package com.solmevik.asiaLink.business.wb.bean;

/**
 * Posted when the page reports a member login; the settings screen closes on it.
 */
public class LoginMemberBean {
}
