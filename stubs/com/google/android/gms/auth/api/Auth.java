package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;

/**
 * Stand-in for Play services' auth entry point (not served by any registry): the credential store the app calls.
 */
public final class Auth {

    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }
}
