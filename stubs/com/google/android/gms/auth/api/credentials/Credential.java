package com.google.android.gms.auth.api.credentials;

/**
 * Stand-in for Play services' Smart Lock credential (not served by any registry): an account id
 * (the email) and its password.
 */
public final class Credential {

    private final String id;
    private final String password;

    public Credential(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}
