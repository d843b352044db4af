package velrato.android.common.data.unit;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * A point in time, held in milliseconds since the epoch and read in the device's time zone.
 */
public final class Timestamp {

    private final long millis;

    public Timestamp(long millis) {
        this.millis = millis;
    }

    public Timestamp(long value, TimeUnit unit) {
        this(unit.toMillis(value));
    }

    public long getMillis() {
        return millis;
    }

    public long getSeconds() {
        return millis / 1000;
    }

    /**
     * The same time of day, one day later.
     */
    public Timestamp nextDay() {
        Calendar calendar = calendar();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return new Timestamp(calendar.getTimeInMillis());
    }

    public Timestamp withTime(int hours, int minutes, int seconds) {
        Calendar calendar = calendar();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Timestamp(calendar.getTimeInMillis());
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp fromMillis(long millis) {
        return new Timestamp(millis);
    }

    public static Timestamp fromSeconds(long seconds) {
        return new Timestamp(seconds * 1000);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && ((Timestamp) other).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return String.valueOf(millis);
    }
}
