/*
 * Signals, without arguments, that the bike computer's FIT file list has arrived.
 */
package com.belnolix.devicelib.bikecomputer.api.interfaces;

/**
 * Receives the list of FIT files on the bike computer.
 */
public interface GetFitFileDataCallback {
    void onFileListReceived();
}
