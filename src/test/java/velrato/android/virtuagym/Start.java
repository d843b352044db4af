/*
 * A Robolectric test that serves as the app's launcher. It builds the stub server from the seed,
 * points the app at it and optionally publishes videos, plugs in a hub and puts Bluetooth devices
 * on the air. It then opens the launcher activity, optionally signs in and opens a named activity
 * with extras, runs the TAPS steps, and finally prints and draws the last screen. Time moves only
 * through pass, settle, follow and show, and the paused Choreographer produces frames as the clock
 * advances. open builds activities, while follow and settle chase the screens that activities
 * start. pointAt is shared with the other tests.
 */
package velrato.android.virtuagym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.model.Video;

import standin.ble.BleStandIn;
import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.presentation.widget.edittext.InputTypedEditText;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The app's start (run by ./start, not by the test run): the stand-in server with the seed of
 * stubs/seed.json, the Application from the manifest, then the launcher activity. With
 * -Dstart.as (member, coach or email:password) it signs in through the sign-in form first. Then the
 * activity named by -Dstart.activity, if any, with the extras of -Dstart.extras ("key=value ...").
 * Each screen that a screen starts and goes on to is followed. Prints the last screen's view tree
 * (and a dialog or toast it shows) and writes it to app/target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The seed's accounts that --as names. */
    private static final String MEMBER = "member@example.com:member123";
    /**
     * Both accounts use the "email:password" form, which run splits at the first colon.
     */
    private static final String COACH = "coach@example.com:coach1234";

    @Test
    public void start() throws Exception {
        PlatformStubServer server = new PlatformStubServer();
        server.load(new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/seed.json")))));
        // The server is stopped even when the run fails. The request list is printed only on
        // success.
        try {
            run(server);
            System.out.println("Requests to the server: " + server.requests);
        } finally {
            server.stop();
        }
    }

    private void run(PlatformStubServer server) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName() + ", server: " + server.getBaseUrl());
        pointAt(server.getBaseUrl());
        // The club videos (definitions with an external content id) are in the video player's catalog.
        for (JSONObject definition : server.activityDefinitions) {
            // Only definitions with an external content id get a catalog entry. def_duration is
            // multiplied by 1000, so 45 becomes 45000, and a missing value gives 0.
            if (definition.has("external_content_id")) {
                Catalog.publish(application.getString(R.string.production_workout_video_player_account),
                        new Video(definition.getString("external_content_id"), null, definition.optInt("def_duration") * 1000));
            }
        }
        VelratoAppBase.getPrefs().putString("dev.heart_rate_url", server.heartRateSocket.getUrl());
        // HUB_HEART_RATES=128,131 plugs an ANT hub into the USB port that relays these heart rates.
        String heartRates = System.getenv("HUB_HEART_RATES");
        // For example, "128,131" becomes {128, 131}. A part that is not a number throws
        // NumberFormatException.
        if (heartRates != null && !heartRates.isEmpty()) {
            AntHub.plugIn(server, java.util.Arrays.stream(heartRates.split(",")).mapToInt(Integer::parseInt).toArray());
        }
        BluetoothHost.on();
        String name = System.getProperty("start.activity", "");
        String extras = System.getProperty("start.extras", "");
        // A start.activity value that holds "=" is treated as extras. For example,
        // "device=pulse:80" alone opens no named activity but still puts the device on the air.
        if (name.contains("=")) {
            extras = name + " " + extras;
            name = "";
        }
        // device=pulse:bpm|onyx:kg|go:steps puts a stand-in device on the air; paired= also pairs it with the app.
        boolean devices = false;
        for (String extra : extras.trim().split("\\s+")) {
            if (extra.startsWith("device=") || extra.startsWith("paired=")) {
                // substring(7) works for both prefixes, since "device=" and "paired=" have the
                // same length. For example, "paired=pulse:80" passes "pulse:80" and pairs the
                // device under "neo_health_pulse".
                BleStandIn device = BluetoothHost.present(extra.substring(7));
                if (extra.startsWith("paired=")) {
                    BluetoothHost.paired("neo_health_" + extra.substring(7, extra.indexOf(':')), device);
                }
                // The devices flag makes show run the Bluetooth services on every frame.
                devices = true;
            }
        }
        // A frame comes each time the clock moves on, so that a screen that animates without end still ends its turn.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(launcher, 0);
        // The first launcher activity is opened and then followed past any screen that finishes
        // itself at once.
        Activity activity = follow(open(new Intent().setClassName(application, found.get(0).activityInfo.name)));

        String as = System.getProperty("start.as", "");
        if (!as.isEmpty()) {
            // "member" and "coach" map to the constants, and anything else is taken as
            // "email:password" and split at its first colon.
            String account = as.equals("member") ? MEMBER : as.equals("coach") ? COACH : as;
            activity = signIn(activity, account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
        }

        if (!name.isEmpty()) {
            Intent intent = new Intent().setClassName(application, name);
            for (String extra : extras.trim().split("\\s+")) {
                int equals = extra.indexOf('=');
                // Every extra goes in as a string. Device tokens are skipped, and so are tokens
                // with no "=" or with "=" in first place (equals > 0).
                if (equals > 0 && !extra.startsWith("device=") && !extra.startsWith("paired=")) {
                    intent.putExtra(extra.substring(0, equals), extra.substring(equals + 1));
                }
            }
            activity = follow(open(intent));
        }
        // An unset TAPS gives an empty string, so act runs no steps and show draws the current
        // screen.
        show(act(activity, System.getenv().getOrDefault("TAPS", "")), devices);
    }

    /** The device online, and the app's settings that name outside addresses pointed at the stand-in server. */
    static void pointAt(String baseUrl) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        VelratoAppBase.getPrefs().putString("dev.base_url", baseUrl);
        // The IBAN address ends in a slash, unlike the others.
        VelratoAppBase.getPrefs().putString("dev.iban_validation_url", baseUrl + "/");
        VelratoAppBase.getPrefs().putString("dev.ip_lookup_url", baseUrl + "/ip");
        VelratoAppBase.getPrefs().putString("dev.oauth_url", baseUrl + "/oauth");
    }

    /** Signs in through the launcher's form as a user does: login, email and password, login again. */
    private static Activity signIn(Activity access, String email, String password) throws Exception {
        View login = access.findViewById(R.id.login_button);
        login.performClick();
        ((InputTypedEditText) access.findViewById(R.id.email)).getEditText().setText(email);
        ((InputTypedEditText) access.findViewById(R.id.password)).getEditText().setText(password);
        login.performClick();
        // The sign-in shows a loader until the server answers: then the next screen, or an error.
        Dialog loader = ShadowDialog.getLatestDialog();
        // Waits at most 1200 passes of 50 ms (60 s). A missing loader skips the wait.
        for (int i = 0; i < 1200 && loader != null && loader.isShowing(); i++) {
            pass();
        }
        // The intent is peeked so that it stays queued for getNextStartedActivity. The login sync
        // is awaited first, so the next screen opens with the synced data in place.
        if (shadowOf(access).peekNextStartedActivity() != null) {
            awaitSync("fitness_login_sync");
            return follow(open(shadowOf(access).getNextStartedActivity()));
        }
        return access;
    }

    /**
     * TAPS="step|step ...": each step touches, as a finger does, the shown view whose id name or text it is, or with
     * "name=text" types the text into that view's field; in the dialog that shows, else in the screen. A screen that a
     * step opens is followed; a step waits for its view to show and be enabled.
     */
    private static Activity act(Activity activity, String steps) throws Exception {
        // Steps are separated by "|". split("=", 2) keeps any later "=" in the text, so
        // "email=a=b" types "a=b".
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\|")) {
            activity = settle(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog takes precedence over the activity's window.
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
            String[] parts = step.split("=", 2);
            View onScreen = find(root, parts[0], parts.length > 1, true);
            // A match on the screen is preferred. Otherwise any shown match is used, and the tap
            // first scrolls it into view.
            View view = onScreen != null ? onScreen : find(root, parts[0], parts.length > 1, false);
            // Retries at most 200 passes (10 s) until the view exists and is enabled. The search
            // reuses the root chosen before the loop.
            for (int i = 0; i < 200 && (view == null || !view.isEnabled()); i++) {
                pass();
                onScreen = find(root, parts[0], parts.length > 1, true);
                view = onScreen != null ? onScreen : find(root, parts[0], parts.length > 1, false);
            }
            System.out.println((view == null ? "Not found: " : "Step: ") + step);
            if (view instanceof EditText) {
                ((EditText) view).setText(parts[1]);
            } else if (view != null) {
                // A finger scrolls the view into the screen first.
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
                SignedInMember.touchWhereShown(view);
            }
        }
        // A final settle reaches any screen that the last step opened.
        return steps.isEmpty() ? activity : settle(activity);
    }

    /** Lets a second pass, and a loader (a dialog that can't be cancelled) close; then the screen that was opened, if any. */
    private static Activity settle(Activity activity) throws Exception {
        // Always runs at least 20 passes (1 s). It then keeps going while the latest dialog shows
        // and cannot be cancelled, up to 1200 passes (60 s).
        for (int i = 0; i < 1200 && (i < 20 || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !shadowOf(ShadowDialog.getLatestDialog()).isCancelable()); i++) {
            pass();
        }
        // Each started activity is opened, followed and settled in turn, so a chain of screens
        // ends on the last one.
        return shadowOf(activity).peekNextStartedActivity() == null ? activity : settle(follow(open(shadowOf(activity).getNextStartedActivity())));
    }

    /** The first shown view (on the screen, if asked) whose id name or text is the key (with field, the first EditText in it). */
    private static View find(View view, String key, boolean field, boolean onScreen) {
        // Only ids whose top byte is 0x7f are looked up by name. Views with other ids, or with no
        // id, match by text only.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f ? "" : view.getResources().getResourceEntryName(view.getId());
        // An empty key, used for the field search, matches the first EditText regardless of
        // visibility. Otherwise the view must be shown and, when onScreen is set, have a visible
        // rectangle, and then it must match by id name or exact text.
        boolean match = key.isEmpty() ? view instanceof EditText
                : view.isShown() && (!onScreen || view.getGlobalVisibleRect(new android.graphics.Rect())) && (key.equals(id) || view instanceof TextView && key.contentEquals(((TextView) view).getText()));
        if (match) {
            // For a field, a matched label or container is searched for its first EditText. For
            // example, "email=x" that matches the InputTypedEditText by id yields the EditText
            // inside it.
            return field && !(view instanceof EditText) ? find(view, "", true, false) : view;
        }
        // The search is depth first in child order, so the first match in tree order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), key, field, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits (at most a minute) until the unique work of the name has run. */
    private static void awaitSync(String name) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits at most 1200 passes (60 s) and then returns without an error.
        for (int i = 0; i < 1200; i++) {
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
            // An empty list counts as done and prints "No" plus the work's name.
            if (infos.isEmpty() || infos.get(0).getState().isFinished()) {
                System.out.println(infos.isEmpty() ? "No " + name : name + ": " + infos.get(0).getState() + " " + infos.get(0).getOutputData().getKeyValueMap());
                return;
            }
            pass();
        }
    }

    /** Lets 50 ms pass, for the app's threads and on the main looper's clock. */
    private static void pass() throws InterruptedException {
        Thread.sleep(50);
        // idleFor advances the main looper's clock by 50 ms, which also delivers about three 16 ms
        // frames from the paused Choreographer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The host runs the services that the app starts.
        BluetoothHost.runServices();
    }

    private static Activity open(Intent intent) throws Exception {
        System.out.println("Opening " + intent.getComponent().getClassName());
        // The class is loaded by its name and must be an Activity subclass, or asSubclass throws a
        // ClassCastException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The screen that an activity goes on to when it finishes itself at once, or the activity. */
    private static Activity follow(Activity activity) throws Exception {
        // Idling first lets an activity that finishes in a posted callback be seen as finishing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Follows only when the activity is finishing and the started intent names a component.
        // Otherwise the activity itself is the screen.
        return activity.isFinishing() && next != null && next.getComponent() != null ? follow(open(shadowOf(activity).getNextStartedActivity())) : activity;
    }

    private static void show(Activity activity, boolean devices) throws Exception {
        // 60 frames of the 16 ms delay let about one second of animation run before the screen is
        // printed.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            if (devices) {
                // The services that the app started for the devices, and time for their threads.
                BluetoothHost.runServices();
                Thread.sleep(20);
                // With devices, each frame may move the app on to another screen, so follow is
                // applied every time.
                activity = follow(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Width and height are at least 1, because createBitmap rejects a size of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which the printed message takes to be the
        // app folder.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to app/target/start.png");
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // When the name lookup throws, the numeric id is printed instead.
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String error = view instanceof TextView && ((TextView) view).getError() != null ? " error \"" + ((TextView) view).getError() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + error + (view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
