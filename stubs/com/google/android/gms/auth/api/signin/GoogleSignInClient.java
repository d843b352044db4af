package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' sign-in client (not served by any registry), member named as the
 * code calls it: j signs out, forgetting the stored account.
 */
public final class GoogleSignInClient {

    private final Context context;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    public Task<Void> j() {
        zbn store = zbn.a(context);
        synchronized (store) {
            store.b = null;
        }
        return Task.forResult(null);
    }
}
