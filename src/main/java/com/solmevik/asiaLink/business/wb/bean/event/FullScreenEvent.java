package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * The page asks for a full-screen page: action "pushview" opens url.
 */
public class FullScreenEvent {

    private String action;
    private String url;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
