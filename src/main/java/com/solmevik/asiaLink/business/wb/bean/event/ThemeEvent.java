package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * Carries no fields; the screens repaint in ColorUtil's current theme.
 */
public class ThemeEvent {
}
