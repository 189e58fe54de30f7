package com.solmevik.asiaLink.business.wb.bean;

/**
 * A member's result, held by the main screen.
 */
public class MemberResultBean {
}
