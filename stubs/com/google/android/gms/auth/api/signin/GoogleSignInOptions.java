package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' sign-in options (not served by any registry); i2 is the default
 * sign-in the code signs out with.
 */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions i2 = new GoogleSignInOptions();
}
