/*
 * Wraps one context and turns it into Android system services and app-wide defaults, each built or
 * read fresh on every call with no caching. System services come from getSystemService and are
 * cast to their manager type. The requesters and the club prefs mapper return null here, and a
 * subclass supplies them by overriding.
 */
package velrato.android.common.injection.module;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.inputmethod.InputMethodManager;

import velrato.android.common.data.AppPackage;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.user.requester.IUserRequester;
import velrato.android.common.domain.cleaner.Cleaner;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;

/**
 * Provides the Android services and the parts an app may replace; a provide method giving null
 * keeps the common default.
 */
public class ApplicationModule {

    public final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    /**
     * Builds a new AppPackage from the context's package name on each call.
     */
    public AppPackage getAppPackage() {
        return new AppPackage(context.getPackageName());
    }

    public AssetManager provideAssetManager() {
        return context.getAssets();
    }

    public PackageManager providePackageManager() {
        return context.getPackageManager();
    }

    public NotificationManager providesNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public InputMethodManager providesInputMethodManager() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public WifiManager providesWifiManager() {
        // The Wi-Fi service is taken from the application context, not the stored one, so holding
        // the manager does not keep an activity context alive.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public ConnectivityManager providesConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public Cleaner provideCleaner() {
        return new Cleaner();
    }

    public SessionHandler provideSessionHandler() {
        // The lambda has an empty body, so the default session handler does nothing when invoked.
        return () -> { };
    }

    public IAccessRequester provideAccessRequester() {
        // Returns null until a subclass overrides it.
        return null;
    }

    public IUserRequester provideUserRequester() {
        return null;
    }

    public IClubRequester provideClubRequester() {
        return null;
    }

    public IClubPrefsDataMapper provideClubPrefsDataMapper() {
        return null;
    }
}
