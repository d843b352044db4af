package com.belnolix.devicelib.armband.api.interfaces;

import com.belnolix.devicelib.armband.api.entity.HistoryDataEntity;

/**
 * History sync of the arm band.
 */
public interface SynchHistoryDataCallBack {
    void onSyncStart();

    void onSyncComplete(HistoryDataEntity historyData);
}
