package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Play services' signed-in Google account (not served by any registry), members named
 * as the code calls them: g2 holds the scopes the user granted, j2 the scopes asked for since, and
 * p0 makes an account with the given granted scopes.
 */
public final class GoogleSignInAccount {

    public final Account account;
    public final Set<Scope> g2;
    public final Set<Scope> j2 = new HashSet<>();

    private GoogleSignInAccount(Account account, Set<Scope> grantedScopes) {
        this.account = account;
        this.g2 = grantedScopes;
    }

    public static GoogleSignInAccount p0(Account account, Set<Scope> grantedScopes) {
        return new GoogleSignInAccount(account, grantedScopes);
    }
}
