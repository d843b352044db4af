/*
 * Single entry point taking a command id, a key and an untyped value, so the value's type depends
 * on the command and key.
 */
package com.belnolix.devicelib.base.protocol.interfaces;

/**
 * Hands an app command (command id, key, value) down to the protocol layer.
 */
public interface ProtocolOperation {
    void onHubDataReceived(int cmdId, int key, Object value);
}
