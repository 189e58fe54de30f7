package com.solmevik.asiaLink.business.wb.fragment;

/**
 * 为了使Activity可以监听到Fragment的返回事件
 */
public interface BackHandledInterface {

    /**
     * 设置当前Fragment
     */
    void setSelectedFragment(BackHandledFragment backHandledFragment);

}
