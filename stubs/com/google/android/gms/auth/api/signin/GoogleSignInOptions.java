package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Play services' sign-in options (not served by any registry); i2 is the default
 * sign-in the code signs out with. The Builder's b requests scopes and a builds the options.
 */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions i2 = new GoogleSignInOptions(new LinkedHashSet<>());

    public final Set<Scope> scopes;

    private GoogleSignInOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public static final class Builder {

        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder b(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes));
        }
    }
}
