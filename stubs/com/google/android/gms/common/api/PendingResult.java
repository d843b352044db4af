package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' pending result (not served by any registry): the status of a call
 * that the stand-ins have already run.
 */
public final class PendingResult {

    private final Status status;

    public PendingResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** The call has already run, so the callback gets its status at once. */
    public void setResultCallback(ResultCallback<Status> callback) {
        callback.onResult(status);
    }
}
