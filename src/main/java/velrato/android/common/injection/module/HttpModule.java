/*
 * CLIENT is static, so every HttpModule instance returns the same OkHttpClient, built once when
 * the class is initialised.
 */
package velrato.android.common.injection.module;

import okhttp3.OkHttpClient;

public class HttpModule {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * One client for the whole app, so its connection pool and threads are shared.
     */
    public OkHttpClient providesHttpClient() {
        return CLIENT;
    }
}
