package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result callback (see PendingResult): told the status of a call.
 */
public interface ResultCallback {
    void onResult(Status result);
}
