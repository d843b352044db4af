package standin.ble;

import java.util.Calendar;
import java.util.UUID;

import velrato.android.features.devices.domain.model.jstyle.common.protocol.JStyleProtocol;

/**
 * Stand-in for a Neo Health GO band (JStyleProtocol's service, write and notify characteristics;
 * advertises as "NH-GO"): it answers a request for a day's totals (command 7, the day index in byte
 * 1, 0 for today) with the two packets that NeoHealthGoActivityForDayDecoder reads: the day's date in
 * BCD, its steps (the ones it is given for today, none for earlier days; three bytes, low first),
 * kcal in hundredths (0.04 kcal a step), then the distance in km x 100 (0.75 m a step) and the
 * active minutes (one per 100 steps). Other commands change nothing it sends.
 */
public class GoBandStandIn extends BleStandIn {

    private final int steps;

    public GoBandStandIn(String address, int steps) {
        super("NH-GO " + address.substring(12).replace(":", ""), address, JStyleProtocol.primaryServiceUuid,
                JStyleProtocol.notifyCharacteristicUuid, JStyleProtocol.secondaryServiceUuid);
        this.steps = steps;
    }

    @Override
    public void written(UUID characteristic, byte[] request) {
        if (request.length < 2 || request[0] != 7) {
            return;
        }
        int index = request[1] & 0xFF;
        int daySteps = index == 0 ? steps : 0;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -index);
        byte[] totals = packet(index);
        totals[3] = bcd(day.get(Calendar.YEAR) - 2000);
        totals[4] = bcd(day.get(Calendar.MONTH) + 1);
        totals[5] = bcd(day.get(Calendar.DAY_OF_MONTH));
        put24(totals, 6, daySteps);
        put24(totals, 12, daySteps * 4);
        byte[] more = packet(index);
        put24(more, 6, Math.round(daySteps * 0.075f));
        int activeMinutes = daySteps / 100;
        more[9] = (byte) (activeMinutes >> 8);
        more[10] = (byte) activeMinutes;
        send(totals);
        send(more);
    }

    private static byte[] packet(int index) {
        byte[] packet = new byte[16];
        packet[0] = 7;
        packet[2] = (byte) index;
        return packet;
    }

    private static void put24(byte[] packet, int offset, int value) {
        packet[offset] = (byte) value;
        packet[offset + 1] = (byte) (value >> 8);
        packet[offset + 2] = (byte) (value >> 16);
    }

    private static byte bcd(int value) {
        return (byte) ((value / 10 << 4) | (value % 10));
    }
}
