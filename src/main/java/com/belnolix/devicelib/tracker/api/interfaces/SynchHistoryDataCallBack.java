/*
 * Brackets a tracker history sync with start and finish notifications.
 */
package com.belnolix.devicelib.tracker.api.interfaces;

/**
 * History sync of the tracker.
 */
public interface SynchHistoryDataCallBack {
    void onSynchStart();

    void onSynchFinish();
}
