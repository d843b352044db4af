package com.ftdi.j2xx;

import android.content.Context;

/**
 * Stand-in for FTDI's D2XX driver manager (not served by any registry), with only the members the
 * hub link calls. At most one USB serial device is attached: the one that attach() plugs in (a hub
 * stand-in does); without it the device list is empty and nothing can be opened.
 */
public class D2xxManager {

    public static class D2xxException extends Exception {
        public D2xxException(String message) {
            super(message);
        }
    }

    private static D2xxManager instance;
    private static FT_Device attached;

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (context == null) {
            throw new D2xxException("context is null");
        }
        if (instance == null) {
            instance = new D2xxManager();
        }
        return instance;
    }

    /** Plugs the device into the USB port; null unplugs it. */
    public static synchronized void attach(FT_Device device) {
        attached = device;
    }

    /** Number of attached FTDI devices: one or none. */
    public synchronized int createDeviceInfoList(Context context) {
        return attached == null ? 0 : 1;
    }

    /** Opens the device at index, or null when there is none. */
    public synchronized FT_Device openByIndex(Context context, int index) {
        if (index != 0 || attached == null) {
            return null;
        }
        attached.open();
        return attached;
    }
}
