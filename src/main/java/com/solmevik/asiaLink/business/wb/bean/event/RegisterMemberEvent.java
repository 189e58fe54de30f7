/*
 * Event carrying one membership flag, which defaults to false until setMember sets it.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

public class RegisterMemberEvent {

    private boolean isMember;

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }
}
