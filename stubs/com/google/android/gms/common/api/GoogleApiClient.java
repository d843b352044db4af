package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Play services' API client (not served by any registry): the context the stand-in APIs are called
 * for; there is no service to connect to.
 */
public final class GoogleApiClient {

    private final Context context;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
