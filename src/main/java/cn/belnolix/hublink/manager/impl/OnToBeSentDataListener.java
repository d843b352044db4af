/*
 * Callback taking a delay in milliseconds as a boxed Long, which can be null.
 */
package cn.belnolix.hublink.manager.impl;

public interface OnToBeSentDataListener {
    void onDataToBeSent(Long toBeSentDataDelayMs);
}
