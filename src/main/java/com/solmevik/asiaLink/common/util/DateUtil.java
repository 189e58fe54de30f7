/*
 * Reads the year from a Calendar in the default time zone.
 */
package com.solmevik.asiaLink.common.util;

import java.util.Calendar;

/**
 * Dates.
 */
public class DateUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
