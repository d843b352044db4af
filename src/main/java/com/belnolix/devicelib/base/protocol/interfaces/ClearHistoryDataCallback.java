package com.belnolix.devicelib.base.protocol.interfaces;

/**
 * Marks the holders of history data that a new history request clears (see ProtocolManager).
 */
public interface ClearHistoryDataCallback {
}
