/*
 * Manager for cadence devices; both overridden callbacks are left empty, so hub updates and raw
 * data reaching it are ignored.
 */
package com.belnolix.devicelib.cadence.api;

import com.belnolix.devicelib.base.api.Manager;

import java.util.UUID;

public class CadenceManager extends Manager {
    @Override
    public final void onHubDataUpdated(int forApp, int flag, Object cmd) {
        //无需实现
    }

    @Override
    public final void onRawDataReceived(byte[] byData, UUID readUUID, String macAddress) {
        //无需实现
    }
}
