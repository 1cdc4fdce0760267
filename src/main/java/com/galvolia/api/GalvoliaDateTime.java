/*
 * Unpacks a packed timestamp into calendar fields and turns them into date and time text.
 * setTimestamp clears all state, asks decode_timestamp for a packed long and splits it into a day
 * count, seconds, minutes, hours, day, month and year. getDate and getTime read those fields and
 * keep their first formatted result. An instance is filled by its one-argument constructor or a
 * later setTimestamp call, and each such call also drops the cached strings.
 */
package com.galvolia.api;

import android.text.TextUtils;

public class GalvoliaDateTime {
    /**
     * Index 0 is blank so the 1-based month indexes the array directly: month 3 gives "Mar".
     */
    private static String [] MONTH_NAMES = {"", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public int sec = 0;
    public int min = 0;
    public int hour = 0;
    public int day = 0;
    public int month = 0; //range is 1 to 12, not 0 to 11
    public int year = 0;
    public int daysElapsed = 0;

    public long ts = 0;
    private boolean initialized = false;
    private String cachedDate = null;
    private String cachedTime = null;

    GalvoliaDateTime() {
        reset();
    }

    GalvoliaDateTime(long ts) {
        setTimestamp(ts);
    }

    /**
     * Clears the caches too, so strings built from an earlier timestamp never outlive a new
     * setTimestamp.
     */
    private void reset() {
        cachedDate = null;
        cachedTime = null;
        ts = 0;
        daysElapsed = 0;
        sec = 0;
        min = 0;
        hour = 0;
        day = 0;
        month = 0; //range is 1 to 12, not 0 to 11
        year = 0;
    }

    public boolean isValid() {
        if(0 == ts)
            return false;

        if(0 >= month || 12 < month)
            return false;

        if(0 >= year)
            return false;

        return true;
    }

    public boolean setTimestamp(long _ts) {
        reset();

        if(0 == _ts)
            return false;

        // A zero result counts as failure, and ts then stays 0 because reset ran first and the
        // assignment below is skipped.
        long _decode = Galvolia.g().decode_timestamp(_ts);

        if(0 == _decode)
            return false;
        ts = _ts;

        // Decoded layout: bits 0 to 15 hold the day count, then one byte each for seconds,
        // minutes, hours, day, month and year. A top byte of 24 gives year 2024.
        daysElapsed = (int)(_decode & 0xffff);
        sec = (int)((_decode >> 16) & 0xff);
        min = (int)((_decode >> 24) & 0xff);
        hour = (int)((_decode >> 32) & 0xff);
        day = (int)((_decode >> 40) & 0xff);
        month = (int)((_decode >> 48) & 0xff);
        year = (int)((_decode >> 56) & 0xff);
        year += 2000;

        if(0 >= year)
            return false;

        return true;
    }

    public String getMonth() {
        if (0 >= month || 12 < month) return null;

        return MONTH_NAMES[month];
    }

    public String getDate(boolean short_format, String todayText, String yesterdayText) {
        // Once filled, the cached date is returned whatever the arguments, so the first format
        // chosen sticks until the next setTimestamp.
        if (null != cachedDate) return cachedDate;
        if (0 == ts) return "";

        if (0 == year) {
            boolean r = setTimestamp(ts);
            if (!r) return "";
        }

        if (0 >= month || 12 < month)
            return "";

        // With daysElapsed 0 or 1, the caller's nonempty label is returned. These labels are never
        // cached, so a later call with other labels still sees them.
        if(0 == daysElapsed && !TextUtils.isEmpty(todayText))
            return todayText;

        if(1 == daysElapsed && !TextUtils.isEmpty(yesterdayText))
            return yesterdayText;

        String month = MONTH_NAMES[this.month];

        // Day 5 of month 3 in 2024 gives "Mar 05, 2024" in short form and "05 Mar 2024" otherwise.
        if (short_format) {
            cachedDate = String.format("%s %02d, %d", month, day, year);
        } else {
            cachedDate = String.format("%02d %s %d", day, month, year);
        }

        return cachedDate;
    }

    public String getDate(boolean short_format) {
        return getDate(short_format, null, null);
    }
    
    public String getTime(boolean seconds) {
        if (null != cachedTime) return cachedTime;

        if (0 == ts) return "";

        if (0 == year) {
            boolean r = setTimestamp(ts);
            if (!r) return "";
        }

        // Out-of-range fields give an empty string, and nothing is cached.
        if (hour > 23 || min > 59 || sec > 59)
            return "";

        if (seconds)
            cachedTime = String.format("%02d:%02d:%02d", hour, min, sec);
        else
            cachedTime = String.format("%02d:%02d", hour, min);

        return cachedTime;
    }

};
