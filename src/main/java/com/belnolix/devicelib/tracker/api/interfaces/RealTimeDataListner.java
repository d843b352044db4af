/*
 * Notifications without arguments for connection changes and for arriving real-time data.
 */
package com.belnolix.devicelib.tracker.api.interfaces;

/**
 * Real-time events of the tracker.
 */
public interface RealTimeDataListner {
    void onConnectStateChanged();

    void onRealTimeData();
}
