/*
 * Builds timestamps in seconds from the system clock and the default time zone. It gives UTC now,
 * the zone's standard offset, and the local time shifted by both the standard and daylight
 * offsets.
 */
package com.belnolix.devicelib.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Times sent to and read from the devices, in seconds.
 */
public class TimeUtils {

    /** Seconds since 1970 (UTC). */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** Offset of the default time zone from UTC in seconds, without daylight saving. */
    public static int getTimeZoneOffset() {
        // ZONE_OFFSET is in milliseconds, so a zone at +8 hours (28800000) gives 28800.
        return Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 1000;
    }

    /** The local wall-clock time counted as if it were UTC. */
    public static long getLocalUtcTime() {
        // DST_OFFSET is added as well, so a zone at +1 hour during summer time adds 7200 seconds
        // in all.
        return getCurrentTime() + getTimeZoneOffset()
                + Calendar.getInstance(Locale.getDefault()).get(Calendar.DST_OFFSET) / 1000;
    }
}
