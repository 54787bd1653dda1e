/*
 * Converts milliseconds to nanoseconds in long arithmetic, so 1500 gives 1,500,000,000 without int
 * overflow.
 */
package com.esri.kgs.util;

public final class DateTimeUtils {

    private static final long NANOS_PER_MILLI = 1_000_000L;

    private DateTimeUtils() {
    }

    public static long convertMillisToLongNanos(int millis) {
        return millis * NANOS_PER_MILLI;
    }
}
