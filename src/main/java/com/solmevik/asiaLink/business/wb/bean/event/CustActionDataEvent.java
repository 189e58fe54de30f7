package com.solmevik.asiaLink.business.wb.bean.event;

import org.json.JSONObject;

/**
 * 会员Action事件Event.
 */

public class CustActionDataEvent {


    private String code;
    private JSONObject jbject;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getObject and setJsonObject read and write the same jbject field, despite the different
     * names.
     */
    public JSONObject getObject() {
        return jbject;
    }

    public void setJsonObject(JSONObject jbject) {
        this.jbject = jbject;
    }
}
