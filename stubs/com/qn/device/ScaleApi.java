package com.qn.device;

import com.qn.device.listener.QNResultCallback;

/**
 * Stand-in for the QN scale SDK's entry point (the SDK is not served by any registry). This host
 * has no scale radio, so a discovery never starts: the callback gets the SDK's failure text.
 */
public class ScaleApi {
    public void startBleDeviceDiscovery(QNResultCallback callback) {
        callback.a("discovery unavailable");
    }
}
