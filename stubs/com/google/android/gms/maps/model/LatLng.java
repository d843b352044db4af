package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' position (Play services, not served by any registry).
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given, where Google Maps clamps latitude to ±90 and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
