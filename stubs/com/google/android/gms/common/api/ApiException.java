package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API exception (not served by any registry): a call failed with this
 * status.
 */
public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(Status status) {
        super(status.toString());
        this.statusCode = status.getStatusCode();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
