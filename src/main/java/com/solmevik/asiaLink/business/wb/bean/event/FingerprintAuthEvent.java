/*
 * Event that carries one RspInitLoginField through a plain getter and setter; the field stays null
 * until set.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

import com.ebroker.authlib.struct.RspInitLoginField;

public class FingerprintAuthEvent {

    private RspInitLoginField field;

    public RspInitLoginField getField() {
        return field;
    }

    public void setField(RspInitLoginField field) {
        this.field = field;
    }

}
