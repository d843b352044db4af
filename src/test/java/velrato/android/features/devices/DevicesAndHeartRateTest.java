/*
 * Covers four areas: Bluetooth bonding through the device connection sheet, the heart-rate box
 * widget and zone lookup, and two byte-level decoders, one for a scale reading and one for a
 * band's day totals. Activities get a Material Components theme before setup so the inflated views
 * resolve their attributes. Bonding calls the suspend `connectOrBond` under `runBlocking` and
 * checks the preferences it writes. The decoders are built directly, with the unit system and
 * weight converter set by hand, and fed fixed byte arrays.
 */
package velrato.android.features.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoActivityForDayDecoder;
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement;
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurementResponseDecoder;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.features.heartrate.domain.model.HeartRateZone;
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** The device connection sheet and its bonding, the heart rate box, the Onyx scale's readings. */
@RunWith(RobolectricTestRunner.class)
public class DevicesAndHeartRateTest {

    private static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before `setup()` creates the activity and its views.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        return controller.setup().get();
    }

    /**
     * Gets a shadowed remote device from the default adapter and sets its advertised name. Passing
     * null models a device that advertises no name.
     */
    private static BluetoothDevice found(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void aDeviceChosenInTheSheetIsBondedUnderItsNameUntilCleared() throws Exception {
        DeviceConnectionBottomSheetContent sheet = new DeviceConnectionBottomSheetContent(activity());
        // The sheet's own interactor is used, so the device entries it bonds are the ones the
        // sheet holds.
        BluetoothDeviceBondInteractor bond = sheet.bluetoothDeviceBondInteractor;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                bond.connectOrBond(found("00:11:22:33:44:55", "PULSE-7"), sheet.neoHealthPulse, continuation));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                bond.connectOrBond(found("00:11:22:33:44:66", null), sheet.neoHealthGo, continuation));

        // The pulse device's address is stored under its own preference key, and its advertised
        // name becomes its display name.
        assertEquals("00:11:22:33:44:55", VelratoAppBase.getPrefs().getString("device.neo_health_pulse.mac_address", ""));
        assertEquals("PULSE-7", sheet.neoHealthPulse.getDisplayName());
        // A band advertising no name is stored under its model's name; its metrics count as bonded.
        assertEquals(sheet.neoHealthGo.getDefaultName(), sheet.neoHealthGo.getStoredName());
        // Bonding the band adds `steps` to the bonded technical names. No scale was bonded, so
        // `weight` is absent.
        assertTrue(VelratoAppBase.getPrefs().getBondedDeviceTechnicalNames().contains("steps"));
        assertFalse(VelratoAppBase.getPrefs().getBondedDeviceTechnicalNames().contains("weight"));

        // Clearing each device unbonds it, and the pulse device's display name falls back to its
        // default name.
        bond.clearDeviceSettings(sheet.neoHealthPulse);
        bond.clearDeviceSettings(sheet.neoHealthGo);
        assertFalse(sheet.neoHealthPulse.isBonded());
        assertFalse(sheet.neoHealthGo.isBonded());
        assertEquals(sheet.neoHealthPulse.getDefaultName(), sheet.neoHealthPulse.getDisplayName());
    }

    @Test
    public void theHeartRateBoxShowsTheBeatAndLightsTheZonesUpToItsOwn() {
        AppCompatActivity activity = activity();
        HeartRateBoxView box = new HeartRateBoxView(activity);
        // The active state is shown with a null argument, then a reading of 150 bpm.
        box.showActiveState(null);
        box.updateHeartRate(150);

        assertEquals("150", ((TextView) box.findViewById(R.id.heart_rate_text_value)).getText().toString());
        // The indicators are listed in zone order, so index i matches `HeartRateZone.values()[i]`.
        int[] indicators = {R.id.heart_rate_indicator_easy, R.id.heart_rate_indicator_light,
                R.id.heart_rate_indicator_moderate, R.id.heart_rate_indicator_high, R.id.heart_rate_indicator_max};
        int grey = ContextCompat.getColor(activity, R.color.grey_neutral_300);
        for (int i = 0; i < indicators.length; i++) {
            HeartRateZone zone = HeartRateZone.values()[i];
            // Zones up to and including MODERATE, the zone of 150 bpm here, get their own colour.
            // Higher zones stay neutral grey, and every indicator is checked as a SRC_ATOP colour
            // filter.
            int expected = i <= HeartRateZone.MODERATE.ordinal() ? ContextCompat.getColor(activity, zone.getColorResId()) : grey;
            assertEquals(zone.name(), new PorterDuffColorFilter(expected, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) box.findViewById(indicators[i])).getColorFilter());
        }
    }

    @Test
    public void zonesStartAtTheirShareOfTheMaximum() {
        // With a maximum of 200, 60 (30 %) is EASY, 120 (60 %) is LIGHT, 179 (89.5 %) is HIGH, and
        // 230, above the maximum, is MAX.
        assertEquals(HeartRateZone.EASY, HeartRateZone.Companion.fromHeartRate(60, 200));
        assertEquals(HeartRateZone.LIGHT, HeartRateZone.Companion.fromHeartRate(120, 200));
        assertEquals(HeartRateZone.HIGH, HeartRateZone.Companion.fromHeartRate(179, 200));
        assertEquals(HeartRateZone.MAX, HeartRateZone.Companion.fromHeartRate(230, 200));
    }

    /**
     * One fixed reading shared by the metric and imperial cases, so only the unit handling differs
     * between them.
     */
    private static final byte[] READING = {(byte) 0xCF, 0x00, (byte) 0x80, (byte) 180, 0x03, 0x20, 0x00, (byte) 0xFA,
            30, 0x01, (byte) 0xF4, 9, 0x44, 0x5C, 0x01, (byte) 0xF4};

    /**
     * Builds a decoder with the given unit system and a new weight converter, then decodes the
     * shared reading.
     */
    private static NeoHealthOnyxMeasurement decode(WeightUnitSystem unitSystem) {
        NeoHealthOnyxMeasurementResponseDecoder decoder = new NeoHealthOnyxMeasurementResponseDecoder();
        decoder.weightUnitSystem = unitSystem;
        decoder.weightConverter = new WeightConverter();
        return decoder.decode(READING);
    }

    @Test
    public void aScaleReadingIsDecodedInTheUsersUnit() {
        NeoHealthOnyxMeasurement metric = decode(WeightUnitSystem.METRIC);
        // In metric units, the 20 kg of fat mass is 25 % of 80 kg, and the lean mass is the
        // remaining 60 kg.
        assertEquals(80f, metric.getWeight().getValue(), 0.001f);
        assertEquals(WeightUnit.KG, metric.getWeight().getUnit());
        assertEquals(25f, metric.getFatPercentage(), 0.001f);
        assertEquals(20f, metric.getFatMass().getValue(), 0.001f);
        assertEquals(60f, metric.getLeanMass().getValue(), 0.001f);
        assertEquals(3.75f, metric.getBoneMassPercentage(), 0.01f);
        // A man of 180 cm: the scale's 50 % counts at 0.65.
        assertEquals(32.5f, metric.getWaterPercentage(), 0.001f);
        assertEquals(9, metric.getVisceralFatRating());
        assertEquals(1750f, metric.getBasalMetabolicRate(), 0.001f);
        assertEquals(500, metric.getImpedance());

        // In imperial units the same reading comes out in pounds, 80 kg becoming about 176.37 lb.
        // The bone mass percentage is unchanged because it is a ratio.
        NeoHealthOnyxMeasurement imperial = decode(WeightUnitSystem.IMPERIAL);
        assertEquals(WeightUnit.LBS, imperial.getFatMass().getUnit());
        assertEquals(176.37f, imperial.getWeight().getValue(), 0.01f);
        assertEquals(3.75f, imperial.getBoneMassPercentage(), 0.01f);
    }

    @Test
    public void theGoBandsDayTotalsAreDecodedAndAnEmptyDayIsNone() {
        NeoHealthGoActivityForDayDecoder decoder = new NeoHealthGoActivityForDayDecoder();
        // 2024-03-15 in BCD, 10000 steps and 456.78 kcal, then 7.42 km and 90 active minutes.
        byte[] totals = {0x07, 0, 1, 0x24, 0x03, 0x15, 0x10, 0x27, 0, 0, 0, 0, 0x6E, (byte) 0xB2, 0, 0};
        byte[] more = {0x07, 0, 1, 0, 0, 0, (byte) 0xE6, 0x02, 0, 0x00, 0x5A, 0, 0, 0, 0, 0};
        // Both packets are decoded together as one array of arrays, and the result is cast to the
        // day-totals type.
        ActivityForDay day = (ActivityForDay) decoder.decode(new byte[][] {totals, more});

        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(2024, Calendar.MARCH, 15);
        // The expected date comes from a cleared Calendar in the default time zone, so only year,
        // month and day are compared.
        assertEquals(date.getTimeInMillis(), day.getTimestamp().getMillis());
        assertEquals(10000, day.getSteps());
        // The 456.78 kcal is reported rounded to 457.
        assertEquals(457, day.getKcal());
        assertEquals(7.42f, day.getDistance(), 0.001f);
        assertEquals(90, day.getActiveMinutes());

        byte[] empty = {0x07, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // A totals packet for an empty day decodes to null, even with the same second packet as
        // before.
        assertNull(decoder.decode(new byte[][] {empty, more}));
    }
}
