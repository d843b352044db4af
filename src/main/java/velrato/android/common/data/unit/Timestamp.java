package velrato.android.common.data.unit;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A point in time, held in milliseconds since the epoch and read in the device's time zone.
 */
public final class Timestamp implements Serializable {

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

    /** The start of this moment's day on the user's calendar (the day a coach opens the client's diary on). */
    public Timestamp toUserDate() {
        return withTime(0, 0, 0);
    }

    /** The last millisecond of this day. */
    public Timestamp atEndOfDay() {
        Calendar calendar = calendar();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return new Timestamp(calendar.getTimeInMillis());
    }

    /** The calendar days from this day to the other's day; negative when the other is earlier. */
    public int daysBetween(Timestamp other) {
        long days = other.withTime(0, 0, 0).millis - withTime(0, 0, 0).millis;
        return (int) Math.round(days / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** A calendar set to this timestamp. */
    public Calendar toCalendar() {
        return calendar();
    }

    /** A calendar set to the given timestamp. */
    public Calendar toCalendar(Timestamp timestamp) {
        return timestamp.calendar();
    }

    /** This time in whole seconds, as the server keeps it. */
    public Timestamp normalized() {
        return fromSeconds(getSeconds());
    }

    public boolean isToday() {
        return isDaysFromToday(0);
    }

    public boolean isTomorrow() {
        return isDaysFromToday(1);
    }

    public boolean isYesterday() {
        return isDaysFromToday(-1);
    }

    private boolean isDaysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        Calendar calendar = calendar();
        return calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    public int getDayOfMonth() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month as Calendar counts it, January being 0.
     */
    public int getMonth() {
        return calendar().get(Calendar.MONTH);
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public Date toDate() {
        return new Date(millis);
    }

    /** A time after the epoch; 0 and below stand for no time. */
    public boolean isValid() {
        return millis > 0;
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** The start of today. */
    public static Timestamp today() {
        return now().withTime(0, 0, 0);
    }

    public static Timestamp fromMillis(long millis) {
        return new Timestamp(millis);
    }

    public static Timestamp fromSeconds(long seconds) {
        return new Timestamp(seconds * 1000);
    }

    /**
     * This time of day, the given number of days from now; a negative number goes back.
     */
    public static Timestamp daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new Timestamp(calendar.getTimeInMillis());
    }

    public boolean isBefore(Timestamp other) {
        return millis < other.millis;
    }

    public boolean isInPast() {
        return millis < System.currentTimeMillis();
    }

    /** The start of this timestamp's day. */
    public Timestamp startOfDay() {
        return withTime(0, 0, 0);
    }

    public boolean isInFuture() {
        return millis > System.currentTimeMillis();
    }

    /** Whether activities of this day can still be tagged: only today's. */
    public boolean isTaggableToday() {
        return isToday();
    }

    /** The calendar day of the week (Calendar.SUNDAY to Calendar.SATURDAY). */
    public int getDayOfWeek() {
        return calendar().get(Calendar.DAY_OF_WEEK);
    }

    /** A calendar at the start of the timestamp's week, which starts on the locale's first day of the week. */
    public Calendar getStartOfWeek(Timestamp timestamp) {
        Calendar calendar = timestamp.withTime(0, 0, 0).calendar();
        calendar.add(Calendar.DAY_OF_YEAR, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        return calendar;
    }

    /** The last millisecond of this week. */
    public Timestamp endOfWeek() {
        Calendar calendar = getStartOfWeek(this);
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        return new Timestamp(calendar.getTimeInMillis()).atEndOfDay();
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

    /** The first millisecond of this month. */
    public Timestamp startOfMonth() {
        Calendar calendar = withTime(0, 0, 0).calendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new Timestamp(calendar.getTimeInMillis());
    }

    /** The last millisecond of this month. */
    public Timestamp endOfMonth() {
        Calendar calendar = calendar();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new Timestamp(calendar.getTimeInMillis()).atEndOfDay();
    }

    public boolean isAfter(Timestamp other) {
        return millis > other.millis;
    }

    public boolean isSameDay(Timestamp other) {
        return daysBetween(other) == 0;
    }

    public boolean isCurrentYear() {
        return calendar().get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The year of the given timestamp. */
    public int getYear(Timestamp timestamp) {
        return timestamp.calendar().get(Calendar.YEAR);
    }
}
