package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Play services' sign-in store (not served by any registry), named as the code calls
 * it: a(context) gives the running app's one store, b is the signed-in account or null.
 */
public final class zbn {

    private static final Map<Context, zbn> STORES = new WeakHashMap<>();

    public GoogleSignInAccount b;

    private zbn() {
    }

    public static synchronized zbn a(Context context) {
        Context app = context.getApplicationContext();
        if (!STORES.containsKey(app)) {
            STORES.put(app, new zbn());
        }
        return STORES.get(app);
    }
}
