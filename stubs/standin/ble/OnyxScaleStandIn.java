package standin.ble;

import java.util.UUID;

import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;

/**
 * Stand-in for a Neo Health Onyx scale (service and characteristics of NeoHealthOnyxController):
 * when the phone sends the user's profile (FE 01 age height weight gender unit xor), someone of that
 * profile steps on it and it notifies a 16-byte reading in the layout that
 * NeoHealthOnyxMeasurementResponseDecoder reads: gender bit and age, height, the weight it is given
 * (kg), then fat, bone, water, visceral fat and basal metabolic rate estimated from weight, height,
 * age and gender (Deurenberg, Mifflin-St Jeor), no impedance.
 */
public class OnyxScaleStandIn extends BleStandIn {

    private final double weight;

    public OnyxScaleStandIn(String address, double weight) {
        super("Onyx Scale", address, NeoHealthOnyxController.serviceUuid, NeoHealthOnyxController.notifyCharacteristicUuid,
                NeoHealthOnyxController.writeCharacteristicUuid);
        this.weight = weight;
    }

    @Override
    public void written(UUID characteristic, byte[] profile) {
        if (profile.length < 8 || (profile[0] & 0xFF) != 0xFE || profile[1] != 1) {
            return;
        }
        int age = profile[2] & 0x7F;
        int height = profile[3] & 0xFF;
        boolean male = profile[5] == 1;
        double bmi = height > 0 ? weight / (height / 100.0 * height / 100.0) : 0;
        double fat = height > 0 ? Math.max(0, 1.2 * bmi + 0.23 * age - (male ? 16.2 : 5.4)) : 0;
        double bmr = 10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161);
        byte[] reading = new byte[16];
        reading[0] = (byte) 0xCF;
        reading[2] = (byte) ((male ? 0x80 : 0) | age);
        reading[3] = (byte) height;
        put16(reading, 4, weight * 10);
        put16(reading, 6, fat * 10);
        reading[8] = (byte) Math.round(weight * 0.04 * 10);
        put16(reading, 9, (100 - fat) * 0.73 * 10);
        reading[11] = (byte) Math.max(1, Math.round(bmi / 2 - 3));
        put16(reading, 12, Math.max(0, bmr) * 10);
        send(reading);
    }

    private static void put16(byte[] reading, int offset, double value) {
        long rounded = Math.round(value);
        reading[offset] = (byte) (rounded >> 8);
        reading[offset + 1] = (byte) rounded;
    }
}
