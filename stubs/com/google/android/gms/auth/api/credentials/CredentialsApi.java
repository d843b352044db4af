package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' credential store (not served by any registry): the credentials saved while the
 * app runs, kept in memory; one per account id. Calls finish at once.
 */
public final class CredentialsApi {

    private final List<Credential> credentials = new ArrayList<>();

    public synchronized PendingResult save(GoogleApiClient client, Credential credential) {
        removeId(credential.getId());
        credentials.add(credential);
        return new PendingResult(Status.RESULT_SUCCESS);
    }

    public synchronized PendingResult delete(GoogleApiClient client, Credential credential) {
        boolean removed = removeId(credential.getId());
        return new PendingResult(removed ? Status.RESULT_SUCCESS : new Status(16, "CREDENTIAL_NOT_FOUND"));
    }

    /** The saved credential, or null when none is saved. */
    public synchronized Credential request(GoogleApiClient client) {
        return credentials.isEmpty() ? null : credentials.get(credentials.size() - 1);
    }

    private boolean removeId(String id) {
        return credentials.removeIf(saved -> saved.getId().equals(id));
    }
}
