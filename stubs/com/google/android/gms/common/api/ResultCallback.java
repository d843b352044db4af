package com.google.android.gms.common.api;

/** Stand-in for Play services' result callback (not served by any registry): told a call's status. */
public interface ResultCallback {
    void onResult(Status status);
}
