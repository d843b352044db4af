/*
 * Heart rate strap manager whose raw-data and hub-data callbacks are both final and empty, so
 * subclasses cannot react to either event.
 */
package com.belnolix.devicelib.heartrate.api;

import com.belnolix.devicelib.base.api.Manager;

import java.util.UUID;

/**
 * 心率带  接口类
 */
public class HeartRateMonitorManager extends Manager {

    @Override
    public final void onRawDataReceived(byte[] data, UUID cUUIDString, String deviceMac) {

    }

    @Override
    public final void onHubDataUpdated(int moduleID, int dataType, Object object) {

    }
}
