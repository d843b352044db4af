/*
 * Sets up a simulated ANT hub on the device's USB port. A HubStandIn is attached to the serial
 * line and told to send the given heart rates for every device the PlatformStubServer lists for
 * its members. A matching UsbDevice is then registered with Robolectric's shadow UsbManager so the
 * app can find it. plugIn reads the server's member devices once, so the server must hold them
 * before the call.
 */
package velrato.android.virtuagym;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.hub.HubStandIn;
import stub.server.PlatformStubServer;

/** An ANT hub plugged into the device's USB port: the hub stand-in on the FTDI serial line, listed by the USB manager. */
public final class AntHub {

    /**
     * Static helper only, never instantiated.
     */
    private AntHub() {
    }

    /** Plugs the hub in; it relays the given heart rates for each of the server's ANT+ devices. */
    public static HubStandIn plugIn(PlatformStubServer server, int... bpms) throws Exception {
        HubStandIn hub = new HubStandIn(1, "aa:bb:cc:dd:ee:01", 0, 0);
        hub.plugIntoSerial();
        for (List<JSONObject> devices : server.memberDevices.values()) {
            for (JSONObject device : devices) {
                // The same bpms sequence goes to every device of every member. device_id is read
                // as a string and parsed, so a non-numeric id throws NumberFormatException.
                hub.relayHeartRates(Long.parseLong(device.getString("device_id")), bpms);
            }
        }
        // The device is built with no configurations. The builder's last argument supplies a
        // default serial reader.
        UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6001, 0, 0, 0, "FTDI", "ANT hub", "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The second argument grants the app permission for the device, so no permission request
        // is needed before it is used.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usb, true);
        return hub;
    }
}
