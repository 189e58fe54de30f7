/*
 * Empty marker event; its type alone is the signal it carries.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

public class EBSKeyEvent {
}
