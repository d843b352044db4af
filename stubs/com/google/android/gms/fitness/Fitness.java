package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play services' fitness entry point (not served by any registry), scopes named as the
 * code reads them: b reads the activity history, a the location history.
 */
public final class Fitness {

    public static final Scope b = new Scope("https://www.googleapis.com/auth/fitness.activity.read");
    public static final Scope a = new Scope("https://www.googleapis.com/auth/fitness.location.read");

    private Fitness() {
    }
}
