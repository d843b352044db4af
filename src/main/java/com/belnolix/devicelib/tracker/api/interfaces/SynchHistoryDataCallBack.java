/*
 * Callback pair for a tracker history sync: a start notice, then the finished history data.
 */
package com.belnolix.devicelib.tracker.api.interfaces;

import com.belnolix.devicelib.tracker.api.entity.HistoryDataEntity;

/**
 * History sync of the tracker.
 */
public interface SynchHistoryDataCallBack {
    void onSynchStart();

    void onSynchFinish(HistoryDataEntity historyData);
}
