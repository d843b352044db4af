package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' OAuth scope (not served by any registry): a scope named by its URI,
 * equal to any scope of the same URI.
 */
public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && ((Scope) other).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
