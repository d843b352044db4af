/*
 * Brackets a history sync with start and completion notifications that carry no data.
 */
package com.belnolix.devicelib.armband.api.interfaces;

/**
 * History sync of the arm band.
 */
public interface SynchHistoryDataCallBack {
    void onSyncStart();

    void onSyncComplete();
}
