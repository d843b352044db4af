/*
 * Two notifications without arguments: one when a history batch is parsed, one when the sync
 * finishes.
 */
package com.belnolix.devicelib.kettlebell.api.interfaces;

/**
 * History sync of the kettlebell.
 */
public interface SynchHistoryDataCallBack {
    void onHistoryDataParsed();

    void onHistoryDataFinished();
}
