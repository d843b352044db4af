/*
 * Checks that an event pushed on SyncBus's static sSyncFinishedObservable reaches an
 * OnSyncFinishedAction subscribed through a SyncBus instance, is delivered through the main
 * looper, and stops arriving after unsubscribe. Because the subject is static, events pushed there
 * are not tied to one bus instance.
 */
package velrato.android.common.domain.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import velrato.android.common.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SyncBusTest {

    @Test
    public void finishedSyncReachesTheSubscribersOfEveryBusUntilTheyUnsubscribe() {
        // An AtomicInteger gives the anonymous action a counter it can change while staying
        // effectively final.
        AtomicInteger finished = new AtomicInteger();
        Subscription subscription = new SyncBus().subscribeToSyncFinished(new OnSyncFinishedAction() {
            @Override
            public void onSyncFinished() {
                finished.incrementAndGet();
            }
        });
        // The bus subscribes on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        SyncBus.sSyncFinishedObservable.onNext(1);
        // Running the main looper delivers the queued event before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished.get());

        subscription.unsubscribe();
        // After unsubscribe the same push leaves the count at 1.
        SyncBus.sSyncFinishedObservable.onNext(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished.get());
    }
}
