/*
 * Keeps the chosen theme's name under THEME in the app preferences and resolves it against a fixed
 * table of two ThemeBeans; the colour getters read numbered slots of the resolved bean. Every
 * getter reads the preference again, so a setTheme takes effect on the next call.
 */
package com.solmevik.asiaLink.common.util;

import com.solmevik.asiaLink.business.wb.bean.ThemeBean;

/**
 * The display theme that the colour page picked, kept in the preferences, and its colours.
 */
public class ColorUtil {

    private static final ThemeBean[] THEMES = {
            new ThemeBean("Light", "淺色", "浅色", 0xFFFFFFFF, 0xFF222222, 0xFF555555, 0xFFFF7F00, 0xFF888888),
            new ThemeBean("Dark", "深色", "深色", 0xFF1B1B1F, 0xFFEEEEEE, 0xFFCCCCCC, 0xFFFF9F40, 0xFF9A9A9A),
    };

    public static ThemeBean getTheme() {
        // A missing or unknown name falls back to the first entry, Light; the match ignores case.
        String name = PreferenceUtil.getString("THEME", THEMES[0].getName());
        for (ThemeBean theme : THEMES) {
            if (theme.getName().equalsIgnoreCase(name)) {
                return theme;
            }
        }
        return THEMES[0];
    }

    public static void setTheme(String name) {
        PreferenceUtil.commitString("THEME", name);
    }

    public static boolean isDarkTheme() {
        // Identity comparison works because getTheme only ever returns elements of the array.
        return getTheme() == THEMES[1];
    }

    public static int getPrimaryBgColor() {
        return getTheme().getColor(0);
    }

    public static int getPrimaryFontColor() {
        return getTheme().getColor(1);
    }

    public static int getCommonColor() {
        return getTheme().getColor(2);
    }

    public static int getBarSelectColor() {
        return getTheme().getColor(3);
    }

    public static int getBarNormalColor() {
        return getTheme().getColor(4);
    }
}
