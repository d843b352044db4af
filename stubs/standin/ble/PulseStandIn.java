package standin.ble;

/**
 * Stand-in for a Neo Health Pulse chest band: advertises as "PULSE-" and its address's last bytes with
 * the heart rate service (0x180D), and notifies its heart rate measurement (0x2A37: flags 0, the beats
 * per minute as one byte) when the phone turns the notifications on and whenever the beat changes.
 */
public class PulseStandIn extends BleStandIn {

    private int bpm;

    public PulseStandIn(String address, int bpm) {
        super("PULSE-" + address.substring(12).replace(":", ""), address, uuid16(0x180D), uuid16(0x2A37), null);
        this.bpm = bpm;
    }

    @Override
    public void subscribed() {
        heartRate(bpm);
    }

    /** The wearer's heart rate now. */
    public void heartRate(int bpm) {
        this.bpm = bpm;
        // Uint8 rate only; the standard uses uint16, flag bit 0, above 255.
        send(new byte[]{0, (byte) bpm});
    }
}
