package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;

/**
 * Stand-in for Play services' Auth entry point (not served by any registry): the Smart Lock
 * credentials API of the stand-ins.
 */
public final class Auth {

    public static final CredentialsApi CredentialsApi = new CredentialsApi();

    private Auth() {
    }
}
