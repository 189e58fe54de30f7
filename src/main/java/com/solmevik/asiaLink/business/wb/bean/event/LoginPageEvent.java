package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * 此event用于返回登陆页面.
 */

public class LoginPageEvent {
}
