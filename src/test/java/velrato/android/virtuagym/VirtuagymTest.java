/*
 * Checks the app's Application as Robolectric creates it from the manifest. The first test checks
 * that the injected database has the actinst table, that the cleaner is a FitnessCleaner, that
 * syncWorkerManager is set and that the push channel exists. The second test installs a
 * WorkManager whose worker executor only collects runnables. Queued work therefore never runs, and
 * after onStop the background sync can be seen still pending. A finally block closes that
 * WorkManager's database and clears the delegate.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import velrato.android.common.injection.CommonInjector;
import velrato.android.virtuagym.domain.cleaner.FitnessCleaner;
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType;

/**
 * The app as the manifest starts it: its Application opens the database, builds and injects its
 * components, creates the notification channels and queues the background sync when it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtuagymTest {

    @Test
    public void theAppStartsWithItsDatabaseComponentsAndChannels() {
        Virtuagym app = (Virtuagym) RuntimeEnvironment.getApplication();
        try (Cursor tables = CommonInjector.getApplicationComponent().getDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] {"actinst"})) {
            // Exactly one row means that the table exists.
            assertEquals(1, tables.getCount());
        }
        assertTrue(CommonInjector.getApplicationComponent().getCleaner() instanceof FitnessCleaner);
        assertNotNull(app.syncWorkerManager);
        // The channel is looked up only after the main looper is idled, so channels created in a
        // posted task are counted too.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("push"));
    }

    @Test
    public void goingToTheBackgroundQueuesTheBackgroundSync() throws Exception {
        Virtuagym app = (Virtuagym) RuntimeEnvironment.getApplication();
        List<Runnable> workers = new ArrayList<>();
        Executor direct = Runnable::run;
        // workers::add collects runnables without running them, and the direct task executor runs
        // bookkeeping inline, so enqueueing and the later query finish on this thread.
        Configuration configuration = new Configuration.Builder().setExecutor(workers::add).setTaskExecutor(direct).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(direct), true));
        try {
            // Calls the lifecycle callback directly instead of moving the process to the
            // background.
            app.onStop(ProcessLifecycleOwner.get());
            List<WorkInfo> infos = WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork(FitnessSyncWorkerType.TO_BACKGROUND_SYNC.getType()).get();
            assertEquals(1, infos.size());
            // The work is not finished because the collected workers are never run.
            assertFalse(infos.get(0).getState().isFinished());
        } finally {
            // The finally block clears the delegate even when an assertion fails, so later tests
            // do not inherit it.
            WorkManagerImpl.getInstance(app).getWorkDatabase().close();
            WorkManagerImpl.setDelegate(null);
        }
    }
}
