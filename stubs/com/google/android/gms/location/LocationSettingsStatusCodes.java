package com.google.android.gms.location;

/**
 * Stand-in for Play services' location settings status codes (not served by any registry).
 */
public final class LocationSettingsStatusCodes {

    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
