package com.qn.device.listener;

/**
 * Stand-in for the QN scale SDK's result callback (not served by any registry); {@code a} is the
 * name the app's callbacks implement, taking the SDK's result text.
 */
public interface QNResultCallback {
    void a(String s);
}
