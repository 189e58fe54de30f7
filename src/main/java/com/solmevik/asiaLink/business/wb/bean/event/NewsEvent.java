package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * The count of unread news that the page reports.
 */
public class NewsEvent {

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
