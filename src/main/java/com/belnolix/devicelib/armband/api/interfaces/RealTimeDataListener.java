/*
 * Three callbacks without arguments; a listener learns only which event occurred, not a value.
 */
package com.belnolix.devicelib.armband.api.interfaces;

/**
 * Real-time events of the arm band.
 */
public interface RealTimeDataListener {
    void onHeartRateChanged();

    void onStepFrequencyChanged();

    void onStateChanged();
}
