package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' availability check (not served by any registry). Play services are
 * not part of this build, so they are always reported missing and the app takes its paths without
 * them (e.g. no Smart Lock).
 */
public final class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
