package com.ftdi.j2xx;

import android.content.Context;

/**
 * Stand-in for FTDI's D2XX driver manager (not served by any registry), with only the members the
 * hub link calls. No USB serial device is attached here, so the device list is always empty and
 * nothing can be opened.
 */
public class D2xxManager {

    public static class D2xxException extends Exception {
        public D2xxException(String message) {
            super(message);
        }
    }

    private static D2xxManager instance;

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (context == null) {
            throw new D2xxException("context is null");
        }
        if (instance == null) {
            instance = new D2xxManager();
        }
        return instance;
    }

    /** Number of attached FTDI devices: none. */
    public int createDeviceInfoList(Context context) {
        return 0;
    }

    /** Opens the device at index; with no device attached there is nothing to open. */
    public FT_Device openByIndex(Context context, int index) {
        return null;
    }
}
