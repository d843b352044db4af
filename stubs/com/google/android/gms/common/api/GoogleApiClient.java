package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API client (not served by any registry): the connection the
 * credentials API calls go through; the stand-ins need no state in it.
 */
public final class GoogleApiClient {
}
