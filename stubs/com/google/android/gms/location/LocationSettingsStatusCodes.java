package com.google.android.gms.location;

/** Stand-in for Play services' location settings status codes (not served by any registry). */
public final class LocationSettingsStatusCodes {

    /** The settings can be fixed by asking the user (a ResolvableApiException carries the request). */
    public static final int RESOLUTION_REQUIRED = 6;

    /** The settings can't be fixed. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
