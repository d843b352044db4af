/*
 * A Dagger component interface for the app's own object graph. Its getters expose objects to
 * components that depend on it. Each inject method fills the injected fields of an instance
 * created outside Dagger, such as the services, workers and receivers made by Android. Injector
 * builds the implementation on the application component and returns it from Injector.component().
 * It also returns it for lookups of the GPS tracking and external devices components that this
 * interface extends. FitnessApplicationModule injects its requesters, session handler, cleaner and
 * club prefs mapper here as it creates them.
 */
package velrato.android.virtuagym.data.injection.component;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository;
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
import velrato.android.features.achievements.domain.sync.AchievementSyncWorker;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService;
import velrato.android.gps_tracking.component.GpsTrackingApplicationComponent;
import velrato.android.features.devices.injection.component.ExternalDevicesApplicationComponent;
import velrato.android.gps_tracking.service.GpsTrackingSessionService;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.data.notification.fcm.FcmMessagingService;
import velrato.android.virtuagym.data.notification.reminder.ReminderBootReceiver;
import velrato.android.virtuagym.domain.access.FitnessSessionHandler;
import velrato.android.virtuagym.domain.api.access.requester.FitnessAccessRequester;
import velrato.android.virtuagym.domain.api.club.requester.FitnessClubRequester;
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester;
import velrato.android.virtuagym.domain.cleaner.FitnessCleaner;
import velrato.android.virtuagym.domain.prefs.FitnessClubPrefsDataMapper;
import velrato.android.virtuagym.domain.reminder.AlarmReceiver;
import velrato.android.virtuagym.domain.sync.worker.ClubSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.CoachClientsSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.CoachSelectedClientSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessActivityDirtySyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessActivitySyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessChallengeUpdateSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessFromBackgroundSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessFullSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessJoinedGroupsSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessLoginSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessNotificationSyncWorker;
import velrato.android.virtuagym.domain.sync.worker.FitnessToBackgroundSyncWorker;
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService;
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchServiceItem;
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamItemActivitiesListItemAdapter;

import okhttp3.OkHttpClient;

/**
 * The fitness app's object graph: the parent's application-wide objects, passed through, and the
 * members it injects into the app's services, workers, receivers and the Application.
 */
public interface FitnessApplicationComponent extends GpsTrackingApplicationComponent, ExternalDevicesApplicationComponent {

    /**
     * In a Dagger component, only types listed by such getters are visible to components that
     * depend on this one, so removing a getter here makes that type unavailable there.
     */
    AccentColor accentColor();

    IAccessRequester accessRequester();

    AppPackage appPackage();

    Context applicationContext();

    AssetManager assetManager();

    Cleaner cleaner();

    IClubPrefsDataMapper clubPrefsDataMapper();

    IClubRequester clubRequester();

    ConnectivityManager connectivityManager();

    Context context();

    CryptLib cryptLib();

    SQLiteDatabase database();

    DimensionConverter dimensionConverter();

    DistanceUnit distanceUnit();

    LengthUnitSystem lengthUnitSystem();

    NotificationManager notificationManager();

    OkHttpClient okHttpClient();

    PackageManager packageManager();

    PlatformUrl platformUrl();

    /**
     * PrimaryColor, PrimaryDarkColor and AccentColor are the wrapper types through which Injector
     * passes its brand constants to BrandingModule.
     */
    PrimaryColor primaryColor();

    PrimaryDarkColor primaryDarkColor();

    ResourceRetriever resourceRetriever();

    SessionHandler sessionHandler();

    SoftKeyboardController softKeyboardController();

    IUserRequester userRequester();

    VelocityUnit velocityUnit();

    WeightUnit weightUnit();

    WeightUnitSystem weightUnitSystem();

    WifiManager wifiManager();

    /**
     * Dagger chooses these overloads by the argument's declared type, so a subclass passed through
     * a superclass reference gets only the superclass's fields.
     */
    void inject(AchievementSyncWorker worker);

    void inject(AlarmReceiver receiver);

    /**
     * Android, not Dagger, creates services, receivers and workers, so their fields can only be
     * filled by a member-injection call like these.
     */
    void inject(AntSessionService service);

    /**
     * From the devices feature, whose ExternalDevicesApplicationComponent this interface extends.
     */
    void inject(BluetoothDeviceHeartRateSessionService service);

    void inject(ClubFinderSearchServiceItem item);

    void inject(ClubSyncWorker worker);

    void inject(CoachClientsSyncWorker worker);

    void inject(CoachSelectedClientSyncWorker worker);

    void inject(FcmMessagingService service);

    /**
     * Called by Injector's FitnessApplicationModule right after it creates the access requester.
     */
    void inject(FitnessAccessRequester requester);

    void inject(FitnessActivityDirtySyncWorker worker);

    void inject(FitnessActivitySyncWorker worker);

    void inject(FitnessChallengeUpdateSyncWorker worker);

    /**
     * Called from FitnessApplicationModule.provideCleaner.
     */
    void inject(FitnessCleaner cleaner);

    /**
     * Called from FitnessApplicationModule.provideClubPrefsDataMapper.
     */
    void inject(FitnessClubPrefsDataMapper mapper);

    /**
     * Called from FitnessApplicationModule.provideClubRequester.
     */
    void inject(FitnessClubRequester requester);

    void inject(FitnessFromBackgroundSyncWorker worker);

    void inject(FitnessFullSyncWorker worker);

    void inject(FitnessJoinedGroupsSyncWorker worker);

    void inject(FitnessLoginSyncWorker worker);

    void inject(FitnessNotificationSyncWorker worker);

    /**
     * Called from FitnessApplicationModule.provideSessionHandler.
     */
    void inject(FitnessSessionHandler handler);

    void inject(FitnessToBackgroundSyncWorker worker);

    /**
     * Called from FitnessApplicationModule.provideUserRequester.
     */
    void inject(FitnessUserRequester requester);

    /**
     * From the GPS tracking module, whose application component this interface extends.
     */
    void inject(GpsTrackingSessionService service);

    void inject(PlanDefinitionRepository repository);

    void inject(ReminderBootReceiver receiver);

    void inject(StreamItemActivitiesListItemAdapter adapter);

    /**
     * Dagger does not create the Application either; this fills its injected fields.
     */
    void inject(Virtuagym virtuagym);
}
