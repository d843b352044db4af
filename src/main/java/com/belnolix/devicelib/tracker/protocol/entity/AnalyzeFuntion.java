/*
 * Base class holding a clock offset and one date format that subclasses inherit, so every record
 * time is formatted with the device's default locale.
 */
package com.belnolix.devicelib.tracker.protocol.entity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared state of the old tracker's history decoding: the seconds the device clock is shifted by
 * and the format of the record times (the day is its first 10 characters, the hour 11 to 13).
 */
public class AnalyzeFuntion {
    public long timeOffset;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
}
