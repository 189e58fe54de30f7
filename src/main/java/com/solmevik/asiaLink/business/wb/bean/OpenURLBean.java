package com.solmevik.asiaLink.business.wb.bean;

/**
 * A URL that the page asks the app to open.
 */
public class OpenURLBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
