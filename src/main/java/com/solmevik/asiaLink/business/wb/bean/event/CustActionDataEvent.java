package com.solmevik.asiaLink.business.wb.bean.event;

import org.json.JSONObject;

/**
 * 会员Action事件Event.
 */

public class CustActionDataEvent {


    private String code;
    private JSONObject jsonObject;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getObject and setJsonObject read and write the same jsonObject field, despite the different
     * names.
     */
    public JSONObject getObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
