/*
 * Stores an amount in any TimeUnit as whole seconds through TimeUnit.toSeconds, which truncates
 * smaller units, so 1500 ms become 1 s. The getters split those seconds into hours, total minutes
 * and leftover seconds. equals and hashCode use only the seconds, so 1 minute equals 60 seconds.
 */
package velrato.android.common.domain.conversion;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/** A span of time held in whole seconds; round() changes it in place. */
public final class Duration implements Serializable {

    private long seconds;

    public Duration(long value, TimeUnit unit) {
        this.seconds = unit.toSeconds(value);
    }

    public Duration(int value, TimeUnit unit) {
        this((long) value, unit);
    }

    public int getInSeconds() {
        return (int) seconds;
    }

    /** Whole hours of the span. */
    public int getHours() {
        // Integer division, so 5999 s give 1.
        return (int) (seconds / 3600);
    }

    /** Whole minutes of the span, e.g. 5999 s gives 99. */
    public int getMinutes() {
        return (int) (seconds / 60);
    }

    /** Minutes of the span rounded to the nearest, half a minute up: 89 s gives 1, 90 s gives 2. */
    public int getInMinutesRounded() {
        return (int) Math.round(seconds / 60.0);
    }

    /** The seconds beyond the whole minutes, e.g. 5999 s gives 59. */
    public int getRemainingSeconds() {
        return (int) (seconds % 60);
    }

    /** Rounds to the nearest whole minute, half a minute up: 89 s gives 60 s, 90 s gives 120 s. */
    public void round() {
        // Math.round of a double returns a long, so the product stays in long.
        seconds = Math.round(seconds / 60.0) * 60;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Duration && ((Duration) other).seconds == seconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds);
    }
}
