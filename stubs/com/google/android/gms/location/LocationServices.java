package com.google.android.gms.location;

import android.app.Activity;

/** Stand-in for Play services' location entry point (not served by any registry): hands out the settings client. */
public final class LocationServices {

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
