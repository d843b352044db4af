/*
 * Holds one public static adapter reference that any caller may read or assign; it stays null
 * until one does.
 */
package com.belnolix.devicelib.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * The one Bluetooth adapter that scanners and devices share; set on first use.
 */
public class BluetoothUtils {
    public static BluetoothAdapter adapter;
}
