package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' fitness config client (not served by any registry), members named as
 * the code calls them: h is the client's options, k.a(h) disables Fit for the account, taking back
 * the scopes it granted.
 */
public final class ConfigClient {

    public static final Config k = new Config();

    public final zzi h;

    public ConfigClient(Context context, zzi options) {
        this.h = options;
    }

    public static final class Config {

        public PendingResult a(zzi options) {
            options.account.g2.clear();
            options.account.j2.clear();
            return new PendingResult(Status.RESULT_SUCCESS);
        }
    }
}
