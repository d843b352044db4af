package velrato.android.common.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import javax.inject.Inject;

/**
 * Tells whether the device has a connection to the internet, and waits for one.
 */
public class NetworkDetector {

    @Inject
    public Context context;

    @Inject
    public NetworkDetector() {
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        ConnectivityManager manager = connectivityManager();
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Runs the action once a connection is there: at once when connected, else when one comes up.
     * Returns the wait, for {@link #cancel}, or null when the action ran at once.
     */
    public ConnectivityManager.NetworkCallback onNetworkAvailable(Runnable action) {
        if (isConnected()) {
            action.run();
            return null;
        }
        ConnectivityManager manager = connectivityManager();
        ConnectivityManager.NetworkCallback wait = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                manager.unregisterNetworkCallback(this);
                action.run();
            }
        };
        manager.registerDefaultNetworkCallback(wait);
        return wait;
    }

    /** Drops a wait of {@link #onNetworkAvailable} whose action has not run yet. */
    public void cancel(ConnectivityManager.NetworkCallback wait) {
        try {
            connectivityManager().unregisterNetworkCallback(wait);
        } catch (IllegalArgumentException ranAlready) {
            // The connection came up and the wait ended itself.
        }
    }
}
