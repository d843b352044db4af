/*
 * Wires the habit sync object. The Builder checks that an application component was set and wraps
 * it in the implementation, whose injectHabitsSync fills the target with a sync interactor, a data
 * mapper, an API client and user details. Each value read from the application component is
 * checked with Objects.requireNonNull, so a null context, platform URL or resource retriever stops
 * injection with a NullPointerException. The helpers build new objects on every call, so the
 * UserDetails and credentials providers in one graph are distinct instances.
 */
package velrato.android.features.habits.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitSyncInteractor;
import velrato.android.features.habits.domain.sync.HabitsSync;

import java.util.Objects;

@DaggerGenerated
public final class DaggerHabitDatabaseOperationComponent {
  public static final class HabitDatabaseOperationComponentImpl implements HabitDatabaseOperationComponent {
    /**
     * Supplies the context, platform URL and resource retriever. It is set once by the constructor
     * and queried again on each use.
     */
    public final ApplicationComponent applicationComponent;

    public HabitDatabaseOperationComponentImpl(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    /**
     * Builds one RetrofitApiClient that holds two networking factories, one for microservices and
     * one for the monolith. Each factory gets its own credentials provider, certificate
     * transparency provider and app information provider.
     */
    @Override
    public final void injectHabitsSync(HabitsSync target) {
      target.habitSyncInteractor = new HabitSyncInteractor();
      target.habitDataMapper = new HabitDataMapper();
      RetrofitApiClient apiClient = new RetrofitApiClient();
      MicroservicesNetworkingFactory microservicesFactory = new MicroservicesNetworkingFactory();
      microservicesFactory.userDetails = userDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      microservicesFactory.context = context;
      microservicesFactory.userCredentialsProvider = userCredentialsProvider();
      microservicesFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      microservicesFactory.appInformationProvider = new AppInformationProvider();
      apiClient.microservicesNetworkingFactory = microservicesFactory;
      MonolithRetrofitFactory monolithFactory = new MonolithRetrofitFactory();
      PlatformUrl platformUrl = applicationComponent.getPlatformUrl();
      Objects.requireNonNull(platformUrl, "Cannot return null from a non-@Nullable component method");
      monolithFactory.platformUrl = platformUrl;
      // This is a second userCredentialsProvider call, so the monolith factory's provider is
      // separate from the microservices one, each with its own UserDetails.
      monolithFactory.userCredentialsProvider = userCredentialsProvider();
      ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      actAsOtherAccountProvider.resourceRetriever = resourceRetriever;
      actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
      monolithFactory.actAsOtherAccountProvider = actAsOtherAccountProvider;
      monolithFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      monolithFactory.appInformationProvider = new AppInformationProvider();
      // The context is fetched and null-checked again here instead of reusing the earlier local,
      // so both factories get the value of separate getDefaultContext calls.
      Context monolithContext = applicationComponent.getDefaultContext();
      Objects.requireNonNull(monolithContext, "Cannot return null from a non-@Nullable component method");
      monolithFactory.context = monolithContext;
      apiClient.monolithRetrofitFactory = monolithFactory;
      target.apiClient = apiClient;
      // The sync target gets yet another UserDetails, distinct from those inside the factories and
      // providers.
      target.userDetails = userDetails();
    }

    /**
     * Returns a new provider that holds a fresh UserDetails and the default context; it throws a
     * NullPointerException if that context is null.
     */
    public final UserCredentialsProvider userCredentialsProvider() {
      UserCredentialsProvider instance = new UserCredentialsProvider();
      instance.userDetails = userDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      instance.context = context;
      return instance;
    }

    /**
     * Throws a NullPointerException if either the context or the resource retriever is null,
     * before any object leaves the method.
     */
    public final UserDetails userDetails() {
      UserDetails instance = new UserDetails();
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      instance.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      instance.resourceRetriever = resourceRetriever;
      instance.weightConverter = new WeightConverter();
      return instance;
    }
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public final HabitDatabaseOperationComponent build() {
      // Throws if applicationComponent was never assigned, so the implementation is only ever
      // constructed with a non-null parent.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new HabitDatabaseOperationComponentImpl(applicationComponent);
    }
  }
}
