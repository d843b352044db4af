/*
 * Runs three device scenarios against a signed-in session: SignedInMember.start in setUp and stop
 * in tearDown bracket each test, and the host's Bluetooth is switched on before it runs. Each test
 * makes a device object present to BluetoothHost, paired first where the scenario starts from a
 * paired device. It then opens the screens in the order a member would and checks what they show
 * or what the app stores. The lambdas given to SignedInMember.await state the condition each step
 * waits for. row, tap and started reach views and screens as a user would, and latest reads the
 * stored body metrics.
 */
package velrato.android.virtuagym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import standin.ble.GoBandStandIn;
import standin.ble.OnyxScaleStandIn;
import standin.ble.PulseStandIn;
import stub.server.PlatformStubServer;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activity.set.SetType;
import velrato.android.common.data.unit.Distance;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.Velocity;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.Duration;
import velrato.android.common.injection.CommonInjector;
import velrato.android.virtuagym.data.injection.Injector;
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter;
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity;
import velrato.android.virtuagym.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity;
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity;
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view.NeoHealthGoSettingsActivity;
import velrato.android.virtuagym.presentation.screen.training.onboarding.view.TrainingDetailsOnboardingActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The devices that My devices offers the seed's club, as stand-ins on the host's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDevicesTest {

    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedInMember.start();
        BluetoothHost.on();
    }

    @After
    public void tearDown() {
        SignedInMember.stop(server);
    }

    @Test
    public void connectOnMyDevicesPairsThePulseWhoseHeartRateTheStartedTrainingShows() {
        // The device reports a heart rate of 131, which the training screen has to show at the
        // end.
        BluetoothHost.present(new PulseStandIn("AA:BB:CC:DD:EE:01", 131));
        ActivityController<ConnectionOverviewActivity> overview = Robolectric.buildActivity(ConnectionOverviewActivity.class).setup();
        View pulseRow = row(overview.get(), overview.get().getString(R.string.neo_health_pulse_name));
        // The row already shows an image before any pairing.
        assertNotNull(((ImageView) pulseRow.findViewById(R.id.connection_image)).getDrawable());
        tap(pulseRow.findViewById(R.id.connection_left_button));
        // The connect button opens a dialog whose ble_device_list holds the devices found; its
        // first entry has to be the one presented above.
        ViewGroup found = ShadowDialog.getLatestDialog().findViewById(R.id.ble_device_list);
        assertEquals("PULSE-EE01", ((TextView) found.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        tap(found.getChildAt(0));

        // Pausing and resuming the overview, then running the main looper's queued work, lets the
        // rows show the pairing before they are read. After that the row is found under the
        // device's own name instead of the generic one.
        overview.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Paired, the row shows the band under its own name, linked.
        TextView subtitle = row(overview.get(), "PULSE-EE01").findViewById(R.id.connection_subtitle);
        assertEquals(overview.get().getString(R.string.device_linked), subtitle.getText().toString());

        // The member's squat of today, in the day's training as the diary opens it: started, it measures with the band.
        ActivityMapper mapper = new ActivityMapper();
        // The units match the KPH velocity and KM distance that the activity below carries.
        mapper.velocityUnit = VelocityUnit.KPH;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.weightUnit = WeightUnit.KG;
        ActivityDataMapper activities = new ActivityDataMapper();
        activities.activityMapper = mapper;
        // toBlocking().value() waits for the insert, so the row exists before the navigator opens
        // the day's training.
        activities.insert(Collections.singletonList(new velrato.android.activity_core.domain.model.activity.Activity(null, null, 1, 5, 0, 0, new Duration(0, TimeUnit.SECONDS), false, 0,
                new Velocity(0f, VelocityUnit.KPH), new Distance(0f, DistanceUnit.KM), null, null, null, null, null, null, Timestamp.now(),
                Timestamp.now(), new ArrayList<>(), SetType.REPS, null, null, null, null, false, null, null, null, true, false,
                null, null))).toBlocking().value();
        ((DaggerFitnessViewComponent.FitnessViewComponentImpl) Injector.viewComponent(overview.get().findViewById(android.R.id.content)))
                .createNavigator().openTrainingDetailsForItem(Timestamp.now(), TrainingDetailsPresenter.DisplayState.SINGLE, null);
        // The navigator's first screen is the training onboarding; started takes its intent from
        // the application's queue of started activities.
        Activity onboarding = Robolectric.buildActivity(TrainingDetailsOnboardingActivity.class, started(TrainingDetailsOnboardingActivity.class)).setup().get();
        onboarding.findViewById(R.id.continue_button).performClick();
        // The continue click starts the training screen, whose intent is taken from the same
        // queue.
        Activity training = Robolectric.buildActivity(TrainingDetailsActivity.class, started(TrainingDetailsActivity.class)).setup().get();
        SignedInMember.await(() -> training.findViewById(R.id.start_training_button).isShown());
        tap(training.findViewById(R.id.start_training_button));
        TextView heartRate = training.findViewById(R.id.heart_rate_value);
        // Each check first calls BluetoothHost.runServices, and the wait ends only once the
        // visible heart-rate text contains 131.
        SignedInMember.await(() -> {
            BluetoothHost.runServices();
            return heartRate.isShown() && heartRate.getText().toString().contains("131");
        });
    }

    @Test
    public void theOnyxMeasureScreenShowsTheScalesWeightAndSavesIt() {
        // The scale starts out paired and reports a weight of 82.4.
        BluetoothHost.paired("neo_health_onyx", BluetoothHost.present(new OnyxScaleStandIn("AA:BB:CC:DD:EE:02", 82.4)));
        Activity measure = Robolectric.buildActivity(NeoHealthOnyxMeasureActivity.class).setup().get();
        Activity result = Robolectric.buildActivity(NeoHealthOnyxMeasurementActivity.class, started(NeoHealthOnyxMeasurementActivity.class)).setup().get();
        TextView weight = result.findViewById(R.id.measurement_weight);
        SignedInMember.await(() -> weight.getText().toString().startsWith("82.4"));
        // By the time the weight shows on the result screen, the measure screen has to be
        // finishing.
        assertTrue(measure.isFinishing());

        tap(result.findViewById(R.id.save_measurement_button));
        // latest turns the stored float back into text, so 82.4f reads as "82.4".
        SignedInMember.await(() -> "82.4".equals(latest("weight")));
        // Body water is stored along with the weight; only its presence and a value under 100 are
        // checked.
        SignedInMember.await(() -> latest("bodywater") != null && Float.parseFloat(latest("bodywater")) < 100f);
    }

    @Test
    public void theGoSettingsSyncStoresTheStepsTheBandSends() {
        // The band starts out paired and reports 6789 steps.
        BluetoothHost.paired("neo_health_go", BluetoothHost.present(new GoBandStandIn("AA:BB:CC:DD:EE:03", 6789)));
        Robolectric.buildActivity(NeoHealthGoSettingsActivity.class).setup();
        SignedInMember.await(() -> {
            BluetoothHost.runServices();
            // Stored as a float, the count comes back from latest as "6789.0"; each check first
            // calls runServices.
            return "6789.0".equals(latest("steps"));
        });
    }

    /** The row of My devices that shows the device of the name. */
    private static View row(Activity overview, String name) {
        // Measured and laid out at 1080 x 1920 so the list has its child rows before they are
        // searched.
        ViewGroup list = overview.findViewById(R.id.connection_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.connection_name);
            // Rows without a name view are skipped; a row matches only on its exact displayed
            // text.
            if (title != null && title.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test and names the row that was not found.
        throw new AssertionError("no row " + name);
    }

    /** The next screen of the class that the app started; screens started before it (the home after the sign-in) are passed over. */
    private static Intent started(Class<? extends Activity> screen) {
        // A one-slot array, because the lambda may only capture effectively final locals but may
        // change an array's contents.
        Intent[] found = new Intent[1];
        SignedInMember.await(() -> {
            // Each call removes one intent from the application's queue of started activities, so
            // intents of other classes are dropped for good. For example, with home and then
            // onboarding queued, a search for onboarding reads home, keeps null, then keeps
            // onboarding. The loop stops at a match or when the queue is empty.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(screen.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger's tap in the middle of the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the view's centre, 60 ms apart, as one touch; a view that has no size yet
        // is touched at its corner.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Runs the main looper's queued work so the effects of the click are in place for the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value of the newest body metric of the type, or null. */
    private static String latest(String type) {
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase()
                .rawQuery("SELECT value FROM bodymetrics WHERE type = ? ORDER BY _id DESC", new String[]{type})) {
            // Newest first by _id, so moveToFirst lands on the latest row, and with no row the
            // result is null. The value is read as a float, so 82.4 reads as "82.4" and 6789 as
            // "6789.0".
            return cursor.moveToFirst() ? String.valueOf(cursor.getFloat(0)) : null;
        }
    }
}
