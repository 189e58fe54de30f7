/*
 * Keeps the settings in the private "setting" SharedPreferences. getSettingData builds a
 * SettingBean from the stored langCode, or 0 when none was saved, and updateSettingData writes the
 * index back.
 */
package com.solmevik.asiaLink.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevik.asiaLink.business.db.bean.SettingBean;

/**
 * Reads and writes the saved settings, kept in the app's private preferences.
 */
public class RealmHelper {

    private final SharedPreferences preferences;

    public RealmHelper(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public SettingBean getSettingData() {
        SettingBean bean = new SettingBean();
        bean.setLangCode(preferences.getInt("langCode", 0));
        return bean;
    }

    public void updateSettingData(SettingBean bean) {
        // commit() writes the change to storage before it returns, unlike apply().
        preferences.edit().putInt("langCode", bean.getLangCode()).commit();
    }
}
