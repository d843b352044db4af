package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' Smart Lock credentials API (not served by any registry). There is no
 * credential store here: saving and deleting finish at once with a success status and keep
 * nothing.
 */
public final class CredentialsApi {

    public PendingResult save(GoogleApiClient client, Credential credential) {
        return new PendingResult(Status.RESULT_SUCCESS);
    }

    public PendingResult delete(GoogleApiClient client, Credential credential) {
        return new PendingResult(Status.RESULT_SUCCESS);
    }
}
