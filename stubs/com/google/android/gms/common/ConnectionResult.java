package com.google.android.gms.common;

/**
 * Stand-in for Play services' availability codes (not served by any registry): only the codes the
 * app reads.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
