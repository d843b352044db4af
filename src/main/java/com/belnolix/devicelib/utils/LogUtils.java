/*
 * Thin wrappers over android.util.Log. Each level method joins the step and the message with one
 * space and logs them under the given tag, so info("Ble", "connect", "ok") writes "connect ok".
 */
package com.belnolix.devicelib.utils;

import android.util.Log;

/**
 * SDK log: each line carries a tag and the step it belongs to (connection, transport layer ...).
 */
public class LogUtils {

    public static void verbose(String tag, String step, String msg) {
        Log.v(tag, step + " " + msg);
    }

    public static void debug(String tag, String step, String msg) {
        Log.d(tag, step + " " + msg);
    }

    public static void info(String tag, String step, String msg) {
        Log.i(tag, step + " " + msg);
    }

    public static void warn(String tag, String step, String msg) {
        Log.w(tag, step + " " + msg);
    }

    public static void error(String tag, String step, String msg) {
        Log.e(tag, step + " " + msg);
    }

    /**
     * This tagless form logs the message unchanged at error level, under a fixed tag.
     */
    public static void error(String msg) {
        Log.e("FitBleKit", msg);
    }
}
