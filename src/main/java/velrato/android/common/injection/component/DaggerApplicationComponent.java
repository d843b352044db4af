/*
 * Wires the app-wide object graph: a Builder collects five modules, supplies defaults for the unit
 * and HTTP modules, requires the other three, and hands them all to ApplicationComponentImpl. The
 * implementation wraps eight context and system-service factories of the application module in
 * DoubleCheck providers, so each of those objects is created once and reused. Every other getter
 * calls a module factory again or builds a fresh object graph on each call. Requester and mapper
 * getters assemble their dependencies by hand from shared helpers such as getApiClient and
 * createUserDetails, then return the application module's own instance instead when it supplies a
 * non-null one. Getters for the database, cleaner, session handler and branding colours throw
 * NullPointerException when the module yields null.
 */
package velrato.android.common.injection.component;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import velrato.android.common.data.AppPackage;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.http.HttpRequester;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.access.AccessRequester;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.api.club.requester.ClubRequester;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser;
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser;
import velrato.android.common.domain.api.user.requester.IUserRequester;
import velrato.android.common.domain.api.user.requester.UserRequester;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.branding.PrimaryDarkColor;
import velrato.android.common.domain.cleaner.Cleaner;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.encryption.CryptLib;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.prefs.ClubPrefsDataMapper;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.module.ApplicationModule;
import velrato.android.common.injection.module.ApplicationModule_ProvideApplicationContextFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvideAssetManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvideDefaultContextFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidePackageManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidePackageNameFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesConnectivityManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesInputMethodManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesNotificationManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesResourceRetrieverFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesWifiManagerFactory;
import velrato.android.common.injection.module.BrandingModule;
import velrato.android.common.injection.module.DatabaseModule;
import velrato.android.common.injection.module.HttpModule;
import velrato.android.common.injection.module.HttpModule_ProvidesHttpClientFactory;
import velrato.android.common.injection.module.UnitModule;
import velrato.android.common.injection.module.UnitModule_ProvideDistanceUnitFactory;
import velrato.android.common.injection.module.UnitModule_ProvideLengthUnitSystemFactory;
import velrato.android.common.injection.module.UnitModule_ProvideVelocityUnitFactory;
import velrato.android.common.injection.module.UnitModule_ProvideWeightUnitFactory;
import velrato.android.common.injection.module.UnitModule_ProvideWeightUnitSystemFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class DaggerApplicationComponent {

    /**
     * Modules are set by assigning these public fields directly, then calling build once the three
     * required modules are present.
     */
    public static final class Builder {

      public ApplicationModule applicationModule;

      public BrandingModule brandingModule;

      public UnitModule unitModule;

      public DatabaseModule databaseModule;

      public HttpModule httpModule;

      public ApplicationComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the module class when the
        // field is still null, so the application, branding and database modules are mandatory.
        Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
        Preconditions.checkBuilderRequirement(brandingModule, BrandingModule.class);
        // The unit and HTTP modules fall back to a new no-argument instance when unset; a module
        // assigned beforehand is kept as is.
        if (unitModule == null) {
          this.unitModule = new UnitModule();
        }
        Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
        if (httpModule == null) {
          this.httpModule = new HttpModule();
        }
        return new ApplicationComponentImpl(applicationModule, brandingModule, unitModule, databaseModule, httpModule);
      }
    }

    /**
     * Holds the five modules for its lifetime; the provider fields are filled once in the
     * constructor and only read by the getters afterwards.
     */
    public static final class ApplicationComponentImpl implements ApplicationComponent {

      public final ApplicationModule applicationModule;

      public final BrandingModule brandingModule;

      public final UnitModule unitModule;

      public final DatabaseModule databaseModule;

      public final HttpModule httpModule;

      /**
       * Cached providers: each wraps one application-module factory and hands back the same object
       * after its first get.
       */
      public Provider<Context> provideApplicationContextProvider;

      public Provider<Context> provideDefaultContextProvider;

      public Provider<AssetManager> provideAssetManagerProvider;

      public Provider<PackageManager> providePackageManagerProvider;

      public Provider<NotificationManager> providesNotificationManagerProvider;

      public Provider<InputMethodManager> providesInputMethodManagerProvider;

      public Provider<WifiManager> providesWifiManagerProvider;

      public Provider<ConnectivityManager> providesConnectivityManagerProvider;

      public ApplicationComponentImpl(ApplicationModule applicationModuleParam, BrandingModule brandingModuleParam, UnitModule unitModuleParam, DatabaseModule databaseModuleParam, HttpModule httpModuleParam) {
        this.applicationModule = applicationModuleParam;
        this.brandingModule = brandingModuleParam;
        this.unitModule = unitModuleParam;
        this.databaseModule = databaseModuleParam;
        this.httpModule = httpModuleParam;

        // DoubleCheck.provider memoises the factory's first result with double-checked locking, so
        // the module method runs at most once per component even under concurrent access. Only the
        // factories are created here, so nothing is looked up until its getter is first called.
        this.provideApplicationContextProvider = DoubleCheck.provider(new ApplicationModule_ProvideApplicationContextFactory(applicationModuleParam));

        this.provideDefaultContextProvider = DoubleCheck.provider(new ApplicationModule_ProvideDefaultContextFactory(applicationModuleParam));

        this.provideAssetManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvideAssetManagerFactory(applicationModuleParam));

        this.providePackageManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidePackageManagerFactory(applicationModuleParam));

        this.providesNotificationManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesNotificationManagerFactory(applicationModuleParam));

        this.providesInputMethodManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesInputMethodManagerFactory(applicationModuleParam));

        this.providesWifiManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesWifiManagerFactory(applicationModuleParam));

        this.providesConnectivityManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesConnectivityManagerFactory(applicationModuleParam));
      }

      @Override
      public AssetManager getAssetManager() {
        // Returns the same AssetManager on every call through the cached provider.
        return provideAssetManagerProvider.get();
      }

      @Override
      public LengthUnitSystem getLengthUnitSystem() {
        // Not cached: the unit-system factory is invoked on every call, and the unit getters below
        // call it again rather than reuse this result.
        return UnitModule_ProvideLengthUnitSystemFactory.provideLengthUnitSystem(unitModule);
      }

      @Override
      public WeightUnitSystem getWeightUnitSystem() {
        return UnitModule_ProvideWeightUnitSystemFactory.provideWeightUnitSystem(unitModule);
      }

      @Override
      public NotificationManager getNotificationManager() {
        return providesNotificationManagerProvider.get();
      }

      @Override
      public OkHttpClient getOkHttpClient() {
        // Each call goes through the module factory; no provider in this component holds the
        // client, so any reuse is up to the HTTP module itself.
        return HttpModule_ProvidesHttpClientFactory.providesHttpClient(httpModule);
      }

      @Override
      public WifiManager getWifiManager() {
        return providesWifiManagerProvider.get();
      }

      @Override
      public WeightUnit getWeightUnit() {
        // The weight unit is derived from a weight unit system obtained through a fresh factory
        // call, the same chain that getWeightUnitSystem uses.
        return UnitModule_ProvideWeightUnitFactory.provideWeightUnit(unitModule, UnitModule_ProvideWeightUnitSystemFactory.provideWeightUnitSystem(unitModule));
      }

      @Override
      public Context getApplicationContext() {
        return provideApplicationContextProvider.get();
      }

      @Override
      public AppPackage getAppPackage() {
        return ApplicationModule_ProvidePackageNameFactory.providePackageName(applicationModule);
      }

      @Override
      public DistanceUnit getDistanceUnit() {
        // Distance and velocity units are both derived from the length unit system, so they follow
        // whatever that system yields for the unit module in use.
        return UnitModule_ProvideDistanceUnitFactory.provideDistanceUnit(unitModule, UnitModule_ProvideLengthUnitSystemFactory.provideLengthUnitSystem(unitModule));
      }

      @Override
      public SQLiteDatabase getDatabase() {
        // Read straight from the database module's field at call time. The builder only checks
        // that the module exists, so an unset database surfaces here as a NullPointerException
        // with this message.
        SQLiteDatabase database = databaseModule.database;
        Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
      }

      @Override
      public VelocityUnit getVelocityUnit() {
        return UnitModule_ProvideVelocityUnitFactory.provideVelocityUnit(unitModule, UnitModule_ProvideLengthUnitSystemFactory.provideLengthUnitSystem(unitModule));
      }

      @Override
      public Cleaner getCleaner() {
        // Unlike the requester getters, a null from the module is not replaced by a default here;
        // it is rejected with NullPointerException.
        Cleaner cleaner = applicationModule.provideCleaner();
        Objects.requireNonNull(cleaner, "Cannot return null from a non-@Nullable @Provides method");
        return cleaner;
      }

      @Override
      public PackageManager getPackageManager() {
        return providePackageManagerProvider.get();
      }

      @Override
      public Context getDefaultContext() {
        return provideDefaultContextProvider.get();
      }

      @Override
      public ResourceRetriever getResourceRetriever() {
        // Calls the factory anew each time; ApiClient, UserDetails, DimensionConverter and
        // PlatformUrl each get their ResourceRetriever the same way.
        return ApplicationModule_ProvidesResourceRetrieverFactory.provideResourceRetriever(applicationModule);
      }

      @Override
      public ConnectivityManager getConnectivityManager() {
        return providesConnectivityManagerProvider.get();
      }

      public ApiClient getApiClient() {
        ApiClient apiClient = new ApiClient();
        apiClient.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.provideResourceRetriever(applicationModule);
        apiClient.apiErrorHandler = new ApiErrorHandler();
        return apiClient;
      }

      @Override
      public IAccessRequester getAccessRequester() {
        // The default requester is assembled completely before the module is asked, so this
        // construction runs on every call even when the module's own requester is returned.
        AccessRequester accessRequester = new AccessRequester();
        accessRequester.apiClient = getApiClient();
        accessRequester.apiResponseParser = new UserCurrentApiResponseParser();
        UserMapper userMapper = new UserMapper();
        userMapper.userDetails = createUserDetails();
        accessRequester.userMapper = userMapper;
        accessRequester.appPackage = ApplicationModule_ProvidePackageNameFactory.providePackageName(this.applicationModule);
        HttpRequester httpRequester = new HttpRequester();
        // The HTTP requester is created with its no-argument constructor and then passed through
        // the members injector before it is attached.
        HttpRequester_MembersInjector.injectClient(httpRequester);
        accessRequester.httpRequester = httpRequester;
        accessRequester.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.provideResourceRetriever(this.applicationModule);
        // the module may supply its own requester; otherwise the one built here is used
        IAccessRequester providedRequester = applicationModule.provideAccessRequester();
        return providedRequester != null ? providedRequester : accessRequester;
      }

      @Override
      public IUserRequester getUserRequester() {
        // Follows the same pattern as getAccessRequester, minus the HTTP requester and resource
        // retriever: the default is built first, then replaced if the application module returns a
        // non-null requester.
        UserRequester userRequester = new UserRequester();
        userRequester.apiClient = getApiClient();
        userRequester.apiResponseParser = new UserCurrentApiResponseParser();
        UserMapper userMapper = new UserMapper();
        userMapper.userDetails = createUserDetails();
        userRequester.userMapper = userMapper;
        userRequester.appPackage = ApplicationModule_ProvidePackageNameFactory.providePackageName(this.applicationModule);
        IUserRequester providedRequester = applicationModule.provideUserRequester();
        return providedRequester != null ? providedRequester : userRequester;
      }

      /**
       * Each call yields a new UserDetails and WeightConverter, but the context comes from the
       * cached provider, so all instances share one default context.
       */
      public UserDetails createUserDetails() {
        UserDetails userDetails = new UserDetails();
        userDetails.context = provideDefaultContextProvider.get();
        userDetails.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.provideResourceRetriever(applicationModule);
        userDetails.weightConverter = new WeightConverter();
        return userDetails;
      }

      @Override
      public DimensionConverter getDimensionConverter() {
        // New on each call; only the resource retriever is supplied.
        DimensionConverter dimensionConverter = new DimensionConverter();
        dimensionConverter.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.provideResourceRetriever(applicationModule);
        return dimensionConverter;
      }

      @Override
      public IClubRequester getClubRequester() {
        // The club requester gets two different parser types, for apiResponseParser and
        // singleApiResponseParser, a club mapper with feature and subscribed-content mappers, and
        // its own UserDetails. The module's requester replaces it when non-null.
        ClubRequester clubRequester = new ClubRequester();
        clubRequester.apiClient = getApiClient();
        clubRequester.apiResponseParser = new ClubV0ApiResponseParser();
        clubRequester.singleApiResponseParser = new ClubV0SingleApiResponseParser();
        ClubMapper clubMapper = new ClubMapper();
        clubMapper.clubFeatureMapper = new ClubFeatureMapper();
        ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
        createUserDetails();
        clubMapper.clubSubscribedContentMapper = clubSubscribedContentMapper;
        clubRequester.clubMapper = clubMapper;
        clubRequester.userDetails = createUserDetails();
        IClubRequester providedRequester = applicationModule.provideClubRequester();
        return providedRequester != null ? providedRequester : clubRequester;
      }

      @Override
      public PrimaryDarkColor getPrimaryDarkColor() {
        // Branding colours are read from the branding module's fields on each call; a null field
        // throws NullPointerException here rather than at build time.
        PrimaryDarkColor primaryDarkColor = brandingModule.primaryDarkColor;
        Objects.requireNonNull(primaryDarkColor, "Cannot return null from a non-@Nullable @Provides method");
        return primaryDarkColor;
      }

      @Override
      public PrimaryColor getPrimaryColor() {
        PrimaryColor primaryColor = brandingModule.primaryColor;
        Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable @Provides method");
        return primaryColor;
      }

      @Override
      public IClubPrefsDataMapper getClubPrefsDataMapper() {
        // The default mapper is created first and returned only when the module's
        // provideClubPrefsDataMapper yields null.
        IClubPrefsDataMapper clubPrefsDataMapper = new ClubPrefsDataMapper();
        IClubPrefsDataMapper providedMapper = applicationModule.provideClubPrefsDataMapper();
        return providedMapper != null ? providedMapper : clubPrefsDataMapper;
      }

      @Override
      public AccentColor getAccentColor() {
        AccentColor accentColor = brandingModule.accentColor;
        Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable @Provides method");
        return accentColor;
      }

      @Override
      public PlatformUrl getPlatformUrl() {
        PlatformUrl platformUrl = new PlatformUrl();
        platformUrl.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.provideResourceRetriever(applicationModule);
        return platformUrl;
      }

      @Override
      public SessionHandler getSessionHandler() {
        // The module must return a non-null session handler; there is no fallback instance.
        SessionHandler sessionHandler = applicationModule.provideSessionHandler();
        Objects.requireNonNull(sessionHandler, "Cannot return null from a non-@Nullable @Provides method");
        return sessionHandler;
      }

      @Override
      public SoftKeyboardController getSoftKeyboardController() {
        // Each call creates a new controller, and every controller shares the single cached
        // InputMethodManager.
        SoftKeyboardController softKeyboardController = new SoftKeyboardController();
        softKeyboardController.inputMethodManager = providesInputMethodManagerProvider.get();
        return softKeyboardController;
      }

      @Override
      public CryptLib getCryptLib() {
        try {
          return new CryptLib();
        } catch (Exception e) {
        
        }
        return null;
      }
      }
}
