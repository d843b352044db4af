/*
 * Builds the objects for the devices feature's connection sheet. create wraps a view context in a
 * ViewModule, pairs it with the application component, and the Builder checks both before making
 * the component. injectBottomSheetContent fills each of the sheet's fields through private create
 * methods, while injectViewHolder only sets a colour. The create methods call one another, so
 * fields that look alike, such as the sheet's neoHealthGo and the heart-rate interactor's, hold
 * distinct objects. Values read from the application component are stored as returned, with no
 * null check.
 */
package velrato.android.features.devices.injection.component;

import android.content.Context;
import dagger.internal.DaggerGenerated;

import dagger.internal.Preconditions;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoCommandFactory;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe;
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController;
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice;
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice;
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice;
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter;

/**
 * Injects the device connection sheet and its list rows from the view's module and the
 * application component. Nothing is cached: each injection builds its objects anew.
 */
@DaggerGenerated
public final class DaggerExternalDevicesViewComponent {
  /**
   * Keeps no state beyond the view module and application component, so repeating an inject method
   * replaces the target's fields with a second, unrelated set of objects.
   */
  public static final class ExternalDevicesViewComponentImpl implements ExternalDevicesViewComponent {
    /**
     * Source of the host activity and lifecycle, read through the generated ViewModule provider
     * factories on each use.
     */
    private final ViewModule viewModule;

    /**
     * Supplies contexts, colours, units, the package manager and the resource retriever, and its
     * getters are called again for every object built.
     */
    private final ApplicationComponent applicationComponent;

    /**
     * Package-private: instances come from Builder.build, which rejects either argument being null
     * first.
     */
    ExternalDevicesViewComponentImpl(ViewModule viewModule, ApplicationComponent applicationComponent) {
      this.viewModule = viewModule;
      this.applicationComponent = applicationComponent;
    }

    /**
     * Sets only the row's primary colour, and the holder gets nothing else from this component.
     */
    @Override
    public final void injectViewHolder(DeviceConnectionListAdapter.ViewHolder viewHolder) {
      viewHolder.primaryColor = applicationComponent.getPrimaryColor();
    }

    @Override
    public final void injectBottomSheetContent(DeviceConnectionBottomSheetContent bottomSheetContent) {
      // The dialog factory and the permission requester below each obtain the activity from the
      // view module through separate calls.
      bottomSheetContent.dialogFactory = createDialogFactory();
      // The requester receives only the activity, and no other field of it is set here.
      PermissionRequester permissionRequester = new PermissionRequester();
      permissionRequester.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      bottomSheetContent.permissionRequester = permissionRequester;
      // The seven device objects assigned from here to otherOpenBluetoothDevice are separate from
      // those the heart-rate interactor receives, even for the same device type, so state set on
      // one is not seen through the other.
      bottomSheetContent.neoHealthGo = createNeoHealthGo();
      bottomSheetContent.neoHealthBeat = createNeoHealthBeat();
      bottomSheetContent.neoHealthPulse = createNeoHealthPulse();
      bottomSheetContent.garminDevice = createGarminDevice();
      bottomSheetContent.polarDevice = createPolarDevice();
      bottomSheetContent.myzoneDevice = createMyzoneDevice();
      bottomSheetContent.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      // A full analytics graph: by counting the create calls, it holds five UserDetails and two
      // ClubFeatures.
      bottomSheetContent.analyticsInteractor = createAnalyticsInteractor();
      // The bond interactor builds its own analytics interactor, distinct from the one just
      // assigned to the sheet.
      bottomSheetContent.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      bottomSheetContent.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
      bottomSheetContent.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
    }

    /**
     * Returns a new UserDetails with a new WeightConverter on every call, and separate results
     * share only the context and resource retriever taken from the application component.
     */
    private UserDetails createUserDetails() {
      UserDetails userDetails = new UserDetails();
      userDetails.context = applicationComponent.getApplicationContext();
      userDetails.resourceRetriever = applicationComponent.getResourceRetriever();
      userDetails.weightConverter = new WeightConverter();
      return userDetails;
    }

    /**
     * Each ClubFeatures gets its own UserDetails through createUserDetails, so building one
     * creates two objects.
     */
    private ClubFeatures createClubFeatures() {
      ClubFeatures clubFeatures = new ClubFeatures();
      clubFeatures.context = applicationComponent.getApplicationContext();
      clubFeatures.userDetails = createUserDetails();
      return clubFeatures;
    }

    /**
     * Wires goal retrieval under analytics: GoalRetrieveInteractor gets a ClubGoalRepository whose
     * mapper and repository each hold a separate UserDetails, giving five UserDetails per result:
     * its own, one in each of the two ClubFeatures, one in the mapper and one in the repository.
     */
    private AnalyticsInteractor createAnalyticsInteractor() {
      AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(applicationComponent.getApplicationContext());
      analyticsInteractor.userDetails = createUserDetails();
      analyticsInteractor.clubFeatures = createClubFeatures();
      GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
      goalRetrieveInteractor.resourceRetriever = applicationComponent.getResourceRetriever();
      ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
      ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
      clubGoalMapper.userDetails = createUserDetails();
      clubGoalRepository.clubGoalMapper = clubGoalMapper;
      clubGoalRepository.userDetails = createUserDetails();
      goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
      goalRetrieveInteractor.clubFeatures = createClubFeatures();
      analyticsInteractor.goalRetrieveInteractor = goalRetrieveInteractor;
      return analyticsInteractor;
    }

    /**
     * The Go, Beat, Pulse, Garmin, Polar, Myzone, other-device, Onyx and Onyx SE builders all set
     * the same four fields: clubFeatures, packageManager, resourceRetriever and userDetails. Their
     * statement order differs, but each assignment is independent, so the order has no effect.
     */
    private NeoHealthGo createNeoHealthGo() {
      NeoHealthGo go = new NeoHealthGo();
      go.clubFeatures = createClubFeatures();
      go.packageManager = applicationComponent.getPackageManager();
      go.userDetails = createUserDetails();
      go.resourceRetriever = applicationComponent.getResourceRetriever();
      return go;
    }

    /**
     * Takes the activity from the view module, and the accent colour, resource retriever, velocity
     * unit and distance unit from the application component.
     */
    private DialogFactory createDialogFactory() {
      DialogFactory dialogFactory = new DialogFactory();
      dialogFactory.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      dialogFactory.accentColor = applicationComponent.getAccentColor();
      dialogFactory.resourceRetriever = applicationComponent.getResourceRetriever();
      dialogFactory.velocityUnit = applicationComponent.getVelocityUnit();
      dialogFactory.distanceUnit = applicationComponent.getDistanceUnit();
      return dialogFactory;
    }

    private NeoHealthBeat createNeoHealthBeat() {
      NeoHealthBeat beat = new NeoHealthBeat();
      beat.clubFeatures = createClubFeatures();
      beat.packageManager = applicationComponent.getPackageManager();
      beat.resourceRetriever = applicationComponent.getResourceRetriever();
      beat.userDetails = createUserDetails();
      return beat;
    }

    private NeoHealthPulse createNeoHealthPulse() {
      NeoHealthPulse pulse = new NeoHealthPulse();
      pulse.clubFeatures = createClubFeatures();
      pulse.packageManager = applicationComponent.getPackageManager();
      pulse.resourceRetriever = applicationComponent.getResourceRetriever();
      pulse.userDetails = createUserDetails();
      return pulse;
    }

    private GarminDevice createGarminDevice() {
      GarminDevice device = new GarminDevice();
      device.clubFeatures = createClubFeatures();
      device.packageManager = applicationComponent.getPackageManager();
      device.resourceRetriever = applicationComponent.getResourceRetriever();
      device.userDetails = createUserDetails();
      return device;
    }

    private PolarDevice createPolarDevice() {
      PolarDevice device = new PolarDevice();
      device.clubFeatures = createClubFeatures();
      device.packageManager = applicationComponent.getPackageManager();
      device.resourceRetriever = applicationComponent.getResourceRetriever();
      device.userDetails = createUserDetails();
      return device;
    }

    private MyzoneDevice createMyzoneDevice() {
      MyzoneDevice device = new MyzoneDevice();
      device.clubFeatures = createClubFeatures();
      device.packageManager = applicationComponent.getPackageManager();
      device.resourceRetriever = applicationComponent.getResourceRetriever();
      device.userDetails = createUserDetails();
      return device;
    }

    private OtherOpenBluetoothDevice createOtherOpenBluetoothDevice() {
      OtherOpenBluetoothDevice device = new OtherOpenBluetoothDevice();
      device.clubFeatures = createClubFeatures();
      device.packageManager = applicationComponent.getPackageManager();
      device.resourceRetriever = applicationComponent.getResourceRetriever();
      device.userDetails = createUserDetails();
      return device;
    }

    private NeoHealthOnyx createNeoHealthOnyx() {
      NeoHealthOnyx onyx = new NeoHealthOnyx();
      onyx.clubFeatures = createClubFeatures();
      onyx.packageManager = applicationComponent.getPackageManager();
      onyx.userDetails = createUserDetails();
      onyx.resourceRetriever = applicationComponent.getResourceRetriever();
      return onyx;
    }

    private NeoHealthOnyxSe createNeoHealthOnyxSe() {
      NeoHealthOnyxSe onyxSe = new NeoHealthOnyxSe();
      onyxSe.clubFeatures = createClubFeatures();
      onyxSe.packageManager = applicationComponent.getPackageManager();
      onyxSe.userDetails = createUserDetails();
      onyxSe.resourceRetriever = applicationComponent.getResourceRetriever();
      return onyxSe;
    }

    /**
     * Builds controllers for the Onyx, Onyx SE, Go and Pulse devices, then hands them to the bond
     * interactor together with a new analytics interactor and the application context.
     */
    private BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
      BluetoothDeviceBondInteractor interactor = new BluetoothDeviceBondInteractor();
      NeoHealthOnyxController onyxController = new NeoHealthOnyxController();
      onyxController.context = applicationComponent.getApplicationContext();
      // The controller and the packet factory below each get their own NeoHealthOnyx rather than
      // one shared instance.
      onyxController.neoHealthOnyx = createNeoHealthOnyx();
      NeoHealthOnyxUserProfilePacketFactory packetFactory = new NeoHealthOnyxUserProfilePacketFactory();
      // The packet factory reads the weight unit system from the application component when this
      // interactor is built.
      packetFactory.weightUnitSystem = applicationComponent.getWeightUnitSystem();
      packetFactory.neoHealthOnyx = createNeoHealthOnyx();
      onyxController.userProfilePacketFactory = packetFactory;
      // The Onyx and Onyx SE controllers each receive a new NeoHealthOnyxMeasurementBus, so the
      // two buses are separate objects.
      onyxController.measurementBus = new NeoHealthOnyxMeasurementBus();
      interactor.neoHealthOnyxController = onyxController;
      NeoHealthOnyxSeController onyxSeController = new NeoHealthOnyxSeController();
      // This controller and the Go command factory use getDefaultContext, while the Onyx
      // controller and the interactor itself use getApplicationContext.
      onyxSeController.context = applicationComponent.getDefaultContext();
      onyxSeController.onyxSe = createNeoHealthOnyxSe();
      onyxSeController.measurementBus = new NeoHealthOnyxMeasurementBus();
      onyxSeController.userDetails = createUserDetails();
      interactor.neoHealthOnyxSeController = onyxSeController;
      NeoHealthGoController goController = new NeoHealthGoController();
      NeoHealthGoCommandFactory commandFactory = new NeoHealthGoCommandFactory();
      commandFactory.context = applicationComponent.getDefaultContext();
      goController.commandFactory = commandFactory;
      interactor.neoHealthGoController = goController;
      // Constructed directly with no fields injected, the same way
      // NeoHealthPulseController_Factory.get builds it.
      interactor.neoHealthPulseController = new NeoHealthPulseController();
      interactor.analyticsInteractor = createAnalyticsInteractor();
      interactor.context = applicationComponent.getApplicationContext();
      return interactor;
    }

    /**
     * Gives the heart-rate interactor one instance of each of seven device types plus two
     * controllers. The Go heart-rate controller gets yet another NeoHealthGo, so this method alone
     * creates two distinct NeoHealthGo objects.
     */
    private BluetoothDeviceHeartRateInteractor createBluetoothDeviceHeartRateInteractor() {
      BluetoothDeviceHeartRateInteractor interactor = new BluetoothDeviceHeartRateInteractor();
      interactor.neoHealthGo = createNeoHealthGo();
      interactor.neoHealthPulse = createNeoHealthPulse();
      interactor.neoHealthBeat = createNeoHealthBeat();
      interactor.polarDevice = createPolarDevice();
      interactor.garminDevice = createGarminDevice();
      interactor.myzoneDevice = createMyzoneDevice();
      interactor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      // The open Bluetooth controller's only injected field is the application context.
      OpenBluetoothHeartRateController openController = new OpenBluetoothHeartRateController();
      openController.context = applicationComponent.getApplicationContext();
      interactor.openBluetoothHeartRateController = openController;
      NeoHealthGoHeartRateController goController = new NeoHealthGoHeartRateController();
      goController.neoHealthGo = createNeoHealthGo();
      goController.context = applicationComponent.getApplicationContext();
      interactor.goHeartRateController = goController;
      return interactor;
    }
  }

  /**
   * Both fields are public and must be set before build, and create sets them for the usual case.
   */
  public static final class Builder {
    public ViewModule viewModule;

    public ApplicationComponent applicationComponent;

    public ExternalDevicesViewComponent build() {
      // Each requirement check fails with an exception naming the missing type when its field is
      // null, so no component is made unless both parts are present.
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ExternalDevicesViewComponentImpl(viewModule, applicationComponent);
    }
  }

  /** The component of a view of the devices feature, on the app's application component. */
  public static ExternalDevicesViewComponent create(Context viewContext) {
    // Makes a new builder and component on each call, and the ViewModule wraps the given context,
    // so each component is tied to that one view's context.
    Builder builder = new Builder();
    builder.viewModule = new ViewModule(viewContext);
    // If CommonInjector yields null here, build rejects it rather than creating a component.
    builder.applicationComponent = CommonInjector.getApplicationComponent();
    return builder.build();
  }
}
