package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' argument checks (not served by any registry), members named as the
 * code calls them: k checks a reference is not null, m that a condition holds.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T k(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void m(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
