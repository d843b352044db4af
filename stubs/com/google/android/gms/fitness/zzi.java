package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Play services' fitness client options (not served by any registry), named as the
 * code calls it: the account a fitness client acts for.
 */
public final class zzi {

    final GoogleSignInAccount account;

    public zzi(Context context, GoogleSignInAccount account) {
        this.account = account;
    }
}
