/*
 * Lists the app-wide objects that the common layer's components and extensions read through
 * CommonInjector.getApplicationComponent(). The activity and view components call these getters
 * each time they inject, and they throw with a message where a getter they check returns null. The
 * two default methods need no implementation: one forwards to getApplicationContext, and the other
 * makes a new mapper.
 */
package velrato.android.common.injection.component;

import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import velrato.android.common.data.AppPackage;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.user.requester.IUserRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.branding.PrimaryDarkColor;
import velrato.android.common.domain.cleaner.Cleaner;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.encryption.CryptLib;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;

import okhttp3.OkHttpClient;

/**
 * The application-wide objects that the other components take from their parent.
 */
public interface ApplicationComponent {

    AssetManager getAssetManager();

    LengthUnitSystem getLengthUnitSystem();

    WeightUnitSystem getWeightUnitSystem();

    NotificationManager getNotificationManager();

    OkHttpClient getOkHttpClient();

    WifiManager getWifiManager();

    WeightUnit getWeightUnit();

    /**
     * ExternalActionHandler and SyncWorkerManager receive this context, while UserDetails receives
     * getDefaultContext instead.
     */
    Context getApplicationContext();

    AppPackage getAppPackage();

    DistanceUnit getDistanceUnit();

    SQLiteDatabase getDatabase();

    VelocityUnit getVelocityUnit();

    Cleaner getCleaner();

    PackageManager getPackageManager();

    /**
     * Feeds UserDetails in both the activity and view components.
     */
    Context getDefaultContext();

    ResourceRetriever getResourceRetriever();

    ConnectivityManager getConnectivityManager();

    IAccessRequester getAccessRequester();

    IUserRequester getUserRequester();

    /**
     * Handed to the fab, the base dialog and the search bar.
     */
    DimensionConverter getDimensionConverter();

    IClubRequester getClubRequester();

    PrimaryDarkColor getPrimaryDarkColor();

    /**
     * The extensions read .color from this and from AccentColor to colour toolbars, buttons and
     * backgrounds. Views filled by the view component keep the object itself.
     */
    PrimaryColor getPrimaryColor();

    IClubPrefsDataMapper getClubPrefsDataMapper();

    AccentColor getAccentColor();

    PlatformUrl getPlatformUrl();

    SessionHandler getSessionHandler();

    /**
     * Handed to the number picker and the search bar.
     */
    SoftKeyboardController getSoftKeyboardController();

    CryptLib getCryptLib();

    /** The application context, under the name the devices' components call. */
    default Context getContext() {
        return getApplicationContext();
    }

    default BodyMetricDataMapper getBodyMetricDataMapper() {
        // Returns a new mapper on each call, so callers share no mapper state.
        return new BodyMetricDataMapper();
    }
}
