package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' saved sign-ins (not served by any registry): keeps the one saved
 * credential of this process in memory; nothing reaches a Google account.
 */
public final class CredentialsApi {

    private Credential saved;

    public Credential getSaved() {
        return saved;
    }

    public PendingResult save(GoogleApiClient client, Credential credential) {
        saved = credential;
        return new PendingResult(Status.RESULT_SUCCESS);
    }

    public PendingResult delete(GoogleApiClient client, Credential credential) {
        if (saved != null && saved.getId().equals(credential.getId())) {
            saved = null;
        }
        return new PendingResult(Status.RESULT_SUCCESS);
    }
}
