package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * A message for the page's trace log.
 */
public class TraceLogEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
