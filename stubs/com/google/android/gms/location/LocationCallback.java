package com.google.android.gms.location;

/**
 * Stand-in for Play services' location callback (not served by any registry): hears the fixes
 * that FusedLocationProviderClient delivers.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
