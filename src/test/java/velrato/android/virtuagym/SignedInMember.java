/*
 * Shared test helpers that bring up the stub server with the seed, sign a member in through the
 * access screen and wait for the login sync. They also toggle connectivity, tap views and poll
 * conditions. start must be paired with stop: start installs a WorkManager bound to this test's
 * application, and stop closes its database and clears the delegate, so the next test gets its
 * own. touch and touchWhereShown send a down and an up event and then idle the main looper. await
 * is the polling loop that start itself uses and that callers use to wait on the app's threads.
 */
package velrato.android.virtuagym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.virtuagym.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The stand-in server with its seed, and the seed's member signed in through the launcher's form with the login sync run. */
public final class SignedInMember {

    private SignedInMember() {
    }

    public static PlatformStubServer start() throws Exception {
        // Signs in with the seed's member account.
        return start("member@example.com", "member123");
    }

    /** The same, signed in as the seed's account of the email and password. */
    public static PlatformStubServer start(String email, String password) throws Exception {
        // A WorkManager of this test's application: the process keeps the one of an earlier test.
        Application app = RuntimeEnvironment.getApplication();
        // The cast requires the app's Application to implement Configuration.Provider. If it does
        // not, a ClassCastException is thrown.
        Configuration configuration = ((Configuration.Provider) app).getWorkManagerConfiguration();
        // With the delegate set, WorkManager.getInstance returns this instance for the rest of the
        // test, including inside the app.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        PlatformStubServer server = new PlatformStubServer();
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        Start.pointAt(server.getBaseUrl());
        // The heart-rate address is stored so that the app's heart-rate connection targets the
        // server's socket.
        VelratoAppBase.getPrefs().putString("dev.heart_rate_url", server.heartRateSocket.getUrl());
        Activity access = Robolectric.buildActivity(CmaAccessActivity.class).setup().get();
        access.findViewById(R.id.login_button).performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText(email);
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText(password);
        // The first tap opens the form and this second tap submits the filled fields.
        access.findViewById(R.id.login_button).performClick();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> {
            try {
                // The empty check comes first because the unique work may not be queued yet when
                // the tap returns, and get(0) on an empty list would throw.
                return !workManager.getWorkInfosForUniqueWork("fitness_login_sync").get().isEmpty()
                        && workManager.getWorkInfosForUniqueWork("fitness_login_sync").get().get(0).getState().isFinished();
            } catch (Exception e) {
                // Future.get throws checked exceptions, which a BooleanSupplier cannot throw, so
                // they are wrapped.
                throw new IllegalStateException(e);
            }
        });
        return server;
    }

    public static void stop(PlatformStubServer server) {
        // The database is closed while getInstance still returns the delegate. Clearing the
        // delegate first would make this call reach a different instance.
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    /** The device with or without a connection to the internet. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A new capabilities object has no capabilities, so "offline" means the active network
        // carries this object without INTERNET.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** A finger's tap on the view's middle (a view that is not clickable ignores it), then the main looper's turn. */
    public static void touch(View view) {
        // Both events use the same time, and the coordinates are relative to the view, so the tap
        // reaches the view directly even when it is covered or off screen.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap where the view shows in its window: it misses a view that is hidden or off the screen. */
    public static void touchWhereShown(View view) {
        // The tap point is the view's window position plus half its size. For example, a 200×80
        // view at (100, 300) is tapped at (200, 340).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events are sent to the root view, so the hierarchy routes them, and a view that is
        // hidden, covered or scrolled away does not get them.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, which keeps the gesture a short tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads and the main looper run until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) {
        // 400 turns of 50 ms give the 20 s limit. Idling after each sleep runs whatever the app's
        // threads posted to the main thread.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a condition that turned true on
        // the last turn still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
