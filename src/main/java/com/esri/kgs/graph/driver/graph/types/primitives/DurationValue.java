package com.esri.kgs.graph.driver.graph.types.primitives;

import java.time.Duration;

/**
 * A length of time given in days, hours, minutes and seconds.
 */
public final class DurationValue {
    private final Duration duration;

    private DurationValue(Duration duration) {
        this.duration = duration;
    }

    /**
     * The parts are added together and may exceed their unit or be negative: of(0, 0, 90, 0) is
     * PT1H30M. A sum too large for Duration throws ArithmeticException.
     */
    public static DurationValue of(long days, long hours, long minutes, long seconds) {
        return new DurationValue(Duration.ofDays(days).plusHours(hours).plusMinutes(minutes).plusSeconds(seconds));
    }

    /**
     * The duration as ISO-8601 text, such as PT26H3M4S.
     */
    @Override
    public String toString() {
        return duration.toString();
    }
}
