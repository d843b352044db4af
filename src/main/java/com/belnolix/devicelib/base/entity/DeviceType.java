/*
 * Lists the device families as enum constants; the ordinal follows declaration order, with Tracker
 * first and HubConfig last.
 */
package com.belnolix.devicelib.base.entity;

/**
 * The device families the SDK serves; each gets its own dispatcher.
 */
public enum DeviceType {
    Tracker, Scale, HRMonitor, Jump, ArmBand, KettleBell, Cadence, BikeComputer, HubConfig
}
