package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Play services' sign-in store (not served by any registry), named as the code calls
 * it: a(context) gives the app's one store, b is the signed-in account or null.
 */
public final class zbn {

    private static zbn instance;

    public GoogleSignInAccount b;

    private zbn() {
    }

    public static synchronized zbn a(Context context) {
        if (instance == null) {
            instance = new zbn();
        }
        return instance;
    }
}
