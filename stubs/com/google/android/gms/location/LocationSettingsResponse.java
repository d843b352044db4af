package com.google.android.gms.location;

/**
 * Stand-in for Play services' location settings answer (not served by any registry).
 */
public final class LocationSettingsResponse {

    private final LocationSettingsStates states;

    public LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
