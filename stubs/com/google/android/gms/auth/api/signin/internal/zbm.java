package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Play services' sign-in intents (not served by any registry), named as the code calls
 * it: a(context, options) gives the intent of the sign-in screen, field a logs what is asked.
 */
public final class zbm {

    public static final Log_ a = new Log_();

    private zbm() {
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }

    public static final class Log_ {
        public void a(String message) {
            Log.d("zbm", message);
        }
    }
}
