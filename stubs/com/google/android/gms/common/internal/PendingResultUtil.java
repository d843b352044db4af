package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' pending result helper (not served by any registry), member named as
 * the code calls it: b turns a pending result into a task that fails when its status does.
 */
public final class PendingResultUtil {

    private PendingResultUtil() {
    }

    public static Task<Void> b(PendingResult result) {
        if (result.getStatus().isSuccess()) {
            return Task.forResult(null);
        }
        return Task.forException(new ApiException(result.getStatus()));
    }
}
