package com.google.android.gms.common.api;

import android.content.Context;

/** Stand-in for Play services' API client (not served by any registry): the app's context, for the stand-in APIs. */
public final class GoogleApiClient {

    private final Context context;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
