package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' sign-in client (not served by any registry), member named as the
 * code calls it: j signs out, forgetting the stored account; a is the context, d_2 the options and
 * k() the sign-in mode (4: the plain sign-in screen, as on a device with Play services).
 */
public final class GoogleSignInClient {

    private final Context context;

    public final Context a;

    public final GoogleSignInOptions d_2;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.a = context;
        this.d_2 = options;
    }

    public int k() {
        return 4;
    }

    public Task<Void> j() {
        zbn store = zbn.a(context);
        synchronized (store) {
            store.b = null;
        }
        return Task.forResult(null);
    }
}
