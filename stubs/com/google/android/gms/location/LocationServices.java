package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' location entry point (not served by any registry).
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
