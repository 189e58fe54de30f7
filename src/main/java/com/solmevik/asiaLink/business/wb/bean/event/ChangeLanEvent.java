/*
 * Empty event that FragmentLan posts on EventBus after saving a new language.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

public class ChangeLanEvent {

}
