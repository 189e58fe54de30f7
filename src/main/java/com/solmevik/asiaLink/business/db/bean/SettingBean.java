package com.solmevik.asiaLink.business.db.bean;

/**
 * The saved settings: the index of the chosen language in set_lang_arrays.
 */
public class SettingBean {

    private int langCode;

    public int getLangCode() {
        return langCode;
    }

    public void setLangCode(int langCode) {
        this.langCode = langCode;
    }
}
