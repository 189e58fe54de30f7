package com.solmevik.asiaLink.business.wb.bean;

/**
 * A display theme: its names in English, Traditional and Simplified Chinese, and its colours.
 */
public class ThemeBean {

    private final String name;
    private final String chtName;
    private final String chsName;
    private final int[] colors;

    /**
     * colors: primary background, primary font, common, bar selected, bar normal.
     */
    public ThemeBean(String name, String chtName, String chsName, int... colors) {
        this.name = name;
        this.chtName = chtName;
        this.chsName = chsName;
        this.colors = colors;
    }

    public String getName() {
        return name;
    }

    public String getChtName() {
        return chtName;
    }

    public String getChsName() {
        return chsName;
    }

    public int getColor(int index) {
        return colors[index];
    }
}
