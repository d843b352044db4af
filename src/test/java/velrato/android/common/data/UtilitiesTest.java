/*
 * Plain JUnit checks for two utilities: how Language maps locales to supported ones, and how a
 * ListSquasher subclass groups time-stamped items. PointSquasher only supplies the bucket size,
 * each point's timestamp and the averaging of a group. The base class's squash decides the
 * grouping and the epochs, which the expected numbers pin down.
 */
package velrato.android.common.data;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import velrato.android.common.data.unit.Timestamp;

public class UtilitiesTest {

    /**
     * The default is captured when the test instance is built, so restoreLocale can put it back
     * after a test changes it and other tests see the original.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void betaLanguageIsOnlySupportedAsTheDeviceDefault() {
        // With cs as the JVM default it is returned unchanged, yet getSupportedLocale maps cs to
        // English; German maps to itself and ja falls back to English.
        Locale czech = new Locale("cs");
        Locale.setDefault(czech);
        assertEquals(czech, Language.getSupportedDefaultLocale());
        assertEquals(Locale.ENGLISH, Language.INSTANCE.getSupportedLocale(czech));
        assertEquals(Locale.GERMAN, Language.INSTANCE.getSupportedLocale(Locale.GERMAN));
        assertEquals(Locale.ENGLISH, Language.INSTANCE.getSupportedLocale(new Locale("ja")));
    }

    /**
     * Points are values at seconds; a group is squashed to the average of its values.
     */
    static class PointSquasher extends ListSquasher<long[]> {
        @Override
        public int getBucketSize() {
            // The squash in listSquasherAveragesEachPeriodIncludingTheLast treats this as pairs of
            // consecutive points.
            return 2;
        }

        @Override
        public long[] squashGroup(List<? extends long[]> items, Timestamp epoch) {
            // The average is a long division and so truncates: 2 and 4 give 3. The result is
            // stamped with the epoch that squash passes in, not with a point's own time.
            long sum = 0;
            for (long[] item : items) {
                sum += item[1];
            }
            return new long[]{epoch.getSeconds(), sum / items.size()};
        }

        @Override
        protected Timestamp getTimestamp(long[] item) {
            return Timestamp.fromSeconds(item[0]);
        }
    }

    @Test
    public void listSquasherAveragesEachPeriodIncludingTheLast() {
        // Five points 10 s apart are grouped as (0,10), (20,30) and the lone 40. Their averages
        // are 3, 7 and 10, stamped 20, 40 and 60, and the last, incomplete group is still emitted.
        List<long[]> squashed = new PointSquasher().squash(Arrays.asList(
                new long[]{0, 2}, new long[]{10, 4}, new long[]{20, 6}, new long[]{30, 8}, new long[]{40, 10}));
        assertEquals(3, squashed.size());
        assertEquals(20, squashed.get(0)[0]);
        assertEquals(3, squashed.get(0)[1]);
        assertEquals(40, squashed.get(1)[0]);
        assertEquals(7, squashed.get(1)[1]);
        assertEquals(60, squashed.get(2)[0]);
        assertEquals(10, squashed.get(2)[1]);
    }

    @Test
    public void shortListIsOnlyFreedOfRepeatedTimestamps() {
        // Two points at the same second are too few to group. The repeated timestamp is dropped
        // and the first value, 1, is kept.
        List<long[]> squashed = new PointSquasher().squash(Arrays.asList(new long[]{5, 1}, new long[]{5, 2}));
        assertEquals(1, squashed.size());
        assertEquals(1, squashed.get(0)[1]);
    }
}
