/*
 * Keeps bound hubs as comma-separated lines in a device file on external storage, and offers
 * lenient and strict parsers for the string fields read back. saveHub first calls removeHub, which
 * copies every nonempty line whose first field differs from the hub id into tempDeviceFile and
 * renames it over the device file. saveHub then appends the new line. Both are synchronized on the
 * class, so within one process a save and a remove never interleave.
 */
package cn.belnolix.hublink.manager.settings;

import common.util.text.helpers.ComposeLayoutHelper;

import android.os.Environment;

import cn.belnolix.hublink.protocol.result.WifiSetResult902;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Pattern;

public class DeviceCacheUtil {

    public static final String cacheDir =
            File.separator
                    + Environment.getExternalStorageDirectory().getPath()
                    + File.separator
                    + "HubLinkManagerCache"
                    + File.separator;

    public static final String deviceFile = ComposeLayoutHelper.concat(cacheDir, "device");

    public static final String tempDeviceFile = ComposeLayoutHelper.concat(cacheDir, "tempDevice");

    static {
        Pattern.compile("-?\\d+");
    }

    /**
     * Example: "-12" gives -12, while "", "null" and "12a" give the default; digits beyond int
     * range still match the pattern and make Integer.valueOf throw NumberFormatException.
     */
    public static Integer parseIntOrDefault(String input, Integer defaultValue) {
        return (input == null || input.length() == 0 || input.equals("null"))
                ? defaultValue
                : input.matches("-?\\d+")
                ? Integer.valueOf(input)
                : defaultValue;
    }

    public static boolean ensureDeviceFile() {
        File file = new File(cacheDir);
        if (!file.isDirectory() || !file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(deviceFile);
        if (!file2.exists()) {
            try {
                file2.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public static Integer parseIntStrict(String input) {
        if (input == null || input.length() == 0 || input.equals("null")) return null;
        if (input.matches("\\d+")) return Integer.parseInt(input);
        // Only unsigned digits are accepted, so "-5" or "1.0" reaches throw null, which raises a
        // NullPointerException.
        throw null;
    }

    public static Long parseLongStrict(String value) {
        if (value == null || value.length() == 0 || value.equals("null")) {
            return null;
        }

        // Unlike parseIntStrict, a leading minus is accepted here.
        if (value.matches("-?\\d+")) {
            return Long.parseLong(value);
        }

        throw null;
    }

    /**
     * Negative or non-numeric text gives 0, so "-3" and "abc" both return 0.
     */
    public static int parseIntOrZero(String input) {
        return (input == null || input.length() == 0 || input.equals("null") || !input.matches("\\d+"))
                ? 0
                : Integer.parseInt(input);
    }

    /**
     * Writes one bound hub as the 16 comma-separated fields that HubLinkManager reads on connect,
     * replacing any older line of the same hub. Empty values are written as "null" so that no field
     * is lost when the line is split.
     */
    public static synchronized boolean saveHub(WifiSetResult902 hub) {
        // Removing first makes a repeat save replace the hub's line; if the rewrite fails, nothing
        // is appended.
        if (!removeHub(hub.hubId)) {
            return false;
        }
        Object[] fields = {hub.hubId, hub.magicData, hub.dataType, hub.deviceId, hub.hubMac, hub.version,
                hub.rssi, hub.wifiSetState, hub.hubIp, hub.wifiRemarksLen, hub.wifiRemarks, hub.hubPower,
                hub.softwareLen, hub.softwareInfo, hub.hardwareLen, hub.hardwareInfo};
        StringBuilder line = new StringBuilder();
        for (Object field : fields) {
            // String.valueOf turns a null field into the text "null", matching the marker used for
            // empty values.
            String value = String.valueOf(field);
            line.append(line.length() > 0 ? "," : "").append(value.length() == 0 ? "null" : value);
        }
        try (FileWriter writer = new FileWriter(deviceFile, true)) {
            writer.write(line + "\n");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rewrites the device file through tempDeviceFile without the lines of this hub.
     */
    public static synchronized boolean removeHub(int hubId) {
        if (!ensureDeviceFile()) {
            return false;
        }
        File temp = new File(tempDeviceFile);
        try (BufferedReader reader = new BufferedReader(new FileReader(deviceFile));
             FileWriter writer = new FileWriter(temp)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the first field is compared, so for hub 7 the line "7,..." is dropped while
                // "70,..." is kept; blank lines are dropped too.
                if (line.length() > 0 && !line.split(",")[0].equals(String.valueOf(hubId))) {
                    writer.write(line + "\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The rename decides the result; if it fails, the old device file, still holding the hub's
        // line, stays in place.
        return temp.renameTo(new File(deviceFile));
    }
}
