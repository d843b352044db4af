/*
 * Covers DateFormatter, DurationFormatter, Duration rounding, and the length and distance
 * converters. The date tests pin the default locale to English and the zone to UTC first, so epoch
 * millisecond 0 reads as Thursday 1 January 1970 and relative day names use the same clock as
 * Calendar. The duration tests reuse 3930 seconds, which is 1 h 5 min 30 s.
 */
package velrato.android.common.domain.conversion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import velrato.android.common.TestApp;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.injection.CommonInjector;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ConversionRulesTest {

    @Test
    public void dateFormatsWriteTheirNamedPattern() {
        // These defaults are JVM-wide, so they also hold for any test run after this one in the
        // same JVM.
        Locale.setDefault(Locale.ENGLISH);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateFormatter formatter = new DateFormatter();
        Timestamp thursday = Timestamp.fromMillis(0);

        // _TH writes the weekday as two letters.
        assertEquals("Th", formatter.format(DateFormatter.DateFormat._TH, thursday));
        assertEquals("1 January", formatter.format(DateFormatter.DateFormat._1_JANUARY, thursday));
        assertEquals("01-01-1970", formatter.format(DateFormatter.DateFormat._01_01_1970_HYPHENATED, thursday));
        assertEquals("1970-01-01", formatter.format(DateFormatter.DateFormat._1970_01_01_HYPHENATED, thursday));
    }

    @Test
    public void dayNamesTodayAndTomorrowAndDatesOtherDays() {
        Locale.setDefault(Locale.ENGLISH);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateFormatter formatter = new DateFormatter();
        Calendar calendar = Calendar.getInstance();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();

        // A null format is passed where a relative name is expected.
        assertEquals("Today", formatter.format(context, Timestamp.now(), null));
        assertEquals("Tomorrow", formatter.format(context, Timestamp.now().nextDay(), null));
        // Three days ahead is neither today nor tomorrow, so the context overload falls back to
        // the given format, compared here with the plain formatter's output rather than a literal.
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        Timestamp later = Timestamp.fromMillis(calendar.getTimeInMillis());
        assertEquals(formatter.format(DateFormatter.DateFormat._1_JAN, later),
            formatter.format(context, later, DateFormatter.DateFormat._1_JAN));
    }

    @Test
    public void durationsRoundToMinutesAndFormatDownToTheSmallestUnit() {
        DurationFormatter formatter = new DurationFormatter();
        formatter.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        Duration duration = new Duration(3930, TimeUnit.SECONDS);

        // 3930 s is 3600 + 300 + 30, giving 1:05:30; 330 s has no hours and gives 05:30.
        assertEquals("1:05:30", formatter.format(duration));
        assertEquals("05:30", formatter.format(new Duration(330, TimeUnit.SECONDS)));
        assertEquals("1 h 5 min 30 s", formatter.format(duration, DurationFormatter.DurationFormat.SHORT));
        assertEquals("1 h 5 min", formatter.format(duration, DurationFormatter.DurationFormat.SHORT, TimeUnit.MINUTES));
        // With minutes as the smallest unit the seconds are dropped, not rounded: 59 s gives 0
        // min.
        assertEquals("0 min", formatter.format(new Duration(59, TimeUnit.SECONDS), DurationFormatter.DurationFormat.SHORT, TimeUnit.MINUTES));

        Duration halfMinute = new Duration(90, TimeUnit.SECONDS);
        // round() goes to whole minutes: 90 s gives 2. Later, 3930 s is 65.5 minutes, which gives
        // 66 with no seconds left.
        halfMinute.round();
        assertEquals(2, halfMinute.getMinutes());
        duration.round();
        assertEquals(66, duration.getMinutes());
        assertEquals(0, duration.getRemainingSeconds());
    }

    @Test
    public void lengthsAndDistancesConvertBetweenUnitSystems() {
        // 71 inches × 2.54 gives 180.34 cm; 10 km × 0.62137 gives 6.2137 miles.
        assertEquals(180.34f, LengthConverter.INSTANCE.toCentimeters(71f), 0.01f);
        assertEquals(6.2137f, new DistanceConverter().kmToMiles(10f), 0.001f);
    }
}
