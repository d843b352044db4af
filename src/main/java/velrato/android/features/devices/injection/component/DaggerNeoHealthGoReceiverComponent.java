/*
 * Builds the dependencies for the NeoHealth Go incoming-call receiver and notification listener
 * service from one required application component. Both inject methods set the same four fields in
 * the same order: reminder settings interactor, NeoHealthGo, context and forward reminder
 * interactor. The create methods nest, so each injection creates three distinct NeoHealthGo
 * objects, each holding two UserDetails, rather than one shared device. Every value read from the
 * application component is null-checked, and a null throws NullPointerException midway through
 * injection.
 */
package velrato.android.features.devices.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.data.AppPackage;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoForwardReminderInteractor;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.call.NeoHealthGoIncomingCallReceiver;
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.notification.NeoHealthGoIncomingNotificationListenerService;

import java.util.Objects;

@DaggerGenerated
public final class DaggerNeoHealthGoReceiverComponent {
  /**
   * Holds only the application component, so repeated injections never share objects.
   */
  public static final class NeoHealthGoReceiverComponentImpl implements NeoHealthGoReceiverComponent {
    public final ApplicationComponent applicationComponent;

    public NeoHealthGoReceiverComponentImpl(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    /**
     * The receiver's NeoHealthGo is separate from the ones inside its two interactors, so state
     * kept on one device object is not seen through the others.
     */
    @Override
    public final void inject(NeoHealthGoIncomingCallReceiver neoHealthGoIncomingCallReceiver) {
      neoHealthGoIncomingCallReceiver.neoHealthGoReminderSettingsInteractor = createNeoHealthGoReminderSettingsInteractor();
      neoHealthGoIncomingCallReceiver.neoHealthGo = createNeoHealthGo();
      // getContext is used here, while the settings interactor and every UserDetails take
      // getApplicationContext.
      Context context = applicationComponent.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      neoHealthGoIncomingCallReceiver.context = context;
      neoHealthGoIncomingCallReceiver.neoHealthGoForwardReminderInteractor = createNeoHealthGoForwardReminderInteractor();
    }

    /**
     * Sets the same four fields as the call-receiver injection, using the same create methods and
     * the same context source.
     */
    @Override
    public final void inject(
        NeoHealthGoIncomingNotificationListenerService neoHealthGoIncomingNotificationListenerService) {
      neoHealthGoIncomingNotificationListenerService.neoHealthGoReminderSettingsInteractor = createNeoHealthGoReminderSettingsInteractor();
      neoHealthGoIncomingNotificationListenerService.neoHealthGo = createNeoHealthGo();
      Context context = applicationComponent.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      neoHealthGoIncomingNotificationListenerService.context = context;
      neoHealthGoIncomingNotificationListenerService.neoHealthGoForwardReminderInteractor = createNeoHealthGoForwardReminderInteractor();
    }

    /**
     * Builds ClubFeatures inline with its own UserDetails, then assigns a second UserDetails to
     * the device, so each result holds two.
     */
    public final NeoHealthGo createNeoHealthGo() {
      NeoHealthGo neoHealthGo = new NeoHealthGo();
      ClubFeatures clubFeatures = new ClubFeatures();
      Context context = applicationComponent.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      clubFeatures.context = context;
      clubFeatures.userDetails = createUserDetails();
      neoHealthGo.clubFeatures = clubFeatures;
      PackageManager packageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
      neoHealthGo.packageManager = packageManager;
      neoHealthGo.userDetails = createUserDetails();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      neoHealthGo.resourceRetriever = resourceRetriever;
      return neoHealthGo;
    }

    /**
     * Takes getContext for its context and builds its own NeoHealthGo through createNeoHealthGo.
     */
    public final NeoHealthGoForwardReminderInteractor createNeoHealthGoForwardReminderInteractor() {
      NeoHealthGoForwardReminderInteractor interactor = new NeoHealthGoForwardReminderInteractor();
      interactor.neoHealthGo = createNeoHealthGo();
      Context context = applicationComponent.getContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      interactor.context = context;
      return interactor;
    }

    /**
     * Mixes context sources: the interactor gets getApplicationContext, while its
     * PermissionChecker gets getContext. The app package and the package manager also come from
     * the application component.
     */
    public final NeoHealthGoReminderSettingsInteractor createNeoHealthGoReminderSettingsInteractor() {
      NeoHealthGoReminderSettingsInteractor interactor = new NeoHealthGoReminderSettingsInteractor();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      interactor.context = context;
      AppPackage appPackage = applicationComponent.getAppPackage();
      Objects.requireNonNull(appPackage, "Cannot return null from a non-@Nullable component method");
      interactor.appPackage = appPackage;
      // A third NeoHealthGo for the same injection, distinct from the receiver's and the forward
      // interactor's.
      interactor.neoHealthGo = createNeoHealthGo();
      PermissionChecker permissionChecker = new PermissionChecker();
      Context context1 = applicationComponent.getContext();
      Objects.requireNonNull(context1, "Cannot return null from a non-@Nullable component method");
      permissionChecker.context = context1;
      interactor.permissionChecker = permissionChecker;
      PackageManager packageManager = applicationComponent.getPackageManager();
      Objects.requireNonNull(packageManager, "Cannot return null from a non-@Nullable component method");
      interactor.packageManager = packageManager;
      return interactor;
    }

    /**
     * Returns a new object with a new WeightConverter on each call, and fails on a null
     * application context or resource retriever.
     */
    public final UserDetails createUserDetails() {
      UserDetails userDetails = new UserDetails();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      userDetails.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      userDetails.resourceRetriever = resourceRetriever;
      userDetails.weightConverter = new WeightConverter();
      return userDetails;
    }
  }

  /**
   * No module is needed, and build rejects a missing application component with an exception.
   */
  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public final NeoHealthGoReceiverComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new NeoHealthGoReceiverComponentImpl(applicationComponent);
    }
  }
}
