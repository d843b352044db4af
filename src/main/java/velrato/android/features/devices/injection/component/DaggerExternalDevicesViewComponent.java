package velrato.android.features.devices.injection.component;

import android.content.Context;
import dagger.internal.DaggerGenerated;

import dagger.internal.Preconditions;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat;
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
 * application component's devices part. Nothing is cached: each injection builds its objects anew.
 */
@DaggerGenerated
public final class DaggerExternalDevicesViewComponent {
  public static final class ExternalDevicesViewComponentImpl implements ExternalDevicesViewComponent {
    private final ViewModule viewModule;

    private final ExternalDevicesApplicationComponent applicationComponent;

    ExternalDevicesViewComponentImpl(ViewModule viewModule,
        ExternalDevicesApplicationComponent applicationComponent) {
      this.viewModule = viewModule;
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final void injectViewHolder(DeviceConnectionListAdapter.ViewHolder viewHolder) {
      viewHolder.primaryColor = applicationComponent.primaryColor();
    }

    @Override
    public final void injectBottomSheetContent(DeviceConnectionBottomSheetContent bottomSheetContent) {
      bottomSheetContent.dialogFactory = createDialogFactory();
      PermissionRequester permissionRequester = new PermissionRequester();
      permissionRequester.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      bottomSheetContent.permissionRequester = permissionRequester;
      bottomSheetContent.neoHealthGo = applicationComponent.neoHealthGo();
      bottomSheetContent.neoHealthBeat = createNeoHealthBeat();
      bottomSheetContent.neoHealthPulse = createNeoHealthPulse();
      bottomSheetContent.garminDevice = createGarminDevice();
      bottomSheetContent.polarDevice = createPolarDevice();
      bottomSheetContent.myzoneDevice = createMyzoneDevice();
      bottomSheetContent.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      bottomSheetContent.analyticsInteractor = applicationComponent.analyticsInteractor();
      bottomSheetContent.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
      bottomSheetContent.bluetoothDeviceHeartRateInteractor = createBluetoothDeviceHeartRateInteractor();
      bottomSheetContent.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
    }

    private DialogFactory createDialogFactory() {
      DialogFactory dialogFactory = new DialogFactory();
      dialogFactory.activity = ViewModule_ProvidesActivityFactory.provideActivity(viewModule);
      dialogFactory.accentColor = applicationComponent.accentColor();
      dialogFactory.resourceRetriever = applicationComponent.resourceRetriever();
      dialogFactory.velocityUnit = applicationComponent.velocityUnit();
      dialogFactory.distanceUnit = applicationComponent.distanceUnit();
      return dialogFactory;
    }

    private NeoHealthBeat createNeoHealthBeat() {
      NeoHealthBeat beat = new NeoHealthBeat();
      beat.clubFeatures = applicationComponent.clubFeatures();
      beat.packageManager = applicationComponent.packageManager();
      beat.resourceRetriever = applicationComponent.resourceRetriever();
      beat.userDetails = applicationComponent.userDetails();
      return beat;
    }

    private NeoHealthPulse createNeoHealthPulse() {
      NeoHealthPulse pulse = new NeoHealthPulse();
      pulse.clubFeatures = applicationComponent.clubFeatures();
      pulse.packageManager = applicationComponent.packageManager();
      pulse.resourceRetriever = applicationComponent.resourceRetriever();
      pulse.userDetails = applicationComponent.userDetails();
      return pulse;
    }

    private GarminDevice createGarminDevice() {
      GarminDevice device = new GarminDevice();
      device.clubFeatures = applicationComponent.clubFeatures();
      device.packageManager = applicationComponent.packageManager();
      device.resourceRetriever = applicationComponent.resourceRetriever();
      device.userDetails = applicationComponent.userDetails();
      return device;
    }

    private PolarDevice createPolarDevice() {
      PolarDevice device = new PolarDevice();
      device.clubFeatures = applicationComponent.clubFeatures();
      device.packageManager = applicationComponent.packageManager();
      device.resourceRetriever = applicationComponent.resourceRetriever();
      device.userDetails = applicationComponent.userDetails();
      return device;
    }

    private MyzoneDevice createMyzoneDevice() {
      MyzoneDevice device = new MyzoneDevice();
      device.clubFeatures = applicationComponent.clubFeatures();
      device.packageManager = applicationComponent.packageManager();
      device.resourceRetriever = applicationComponent.resourceRetriever();
      device.userDetails = applicationComponent.userDetails();
      return device;
    }

    private OtherOpenBluetoothDevice createOtherOpenBluetoothDevice() {
      OtherOpenBluetoothDevice device = new OtherOpenBluetoothDevice();
      device.clubFeatures = applicationComponent.clubFeatures();
      device.packageManager = applicationComponent.packageManager();
      device.resourceRetriever = applicationComponent.resourceRetriever();
      device.userDetails = applicationComponent.userDetails();
      return device;
    }

    private NeoHealthOnyx createNeoHealthOnyx() {
      NeoHealthOnyx onyx = new NeoHealthOnyx();
      onyx.clubFeatures = applicationComponent.clubFeatures();
      onyx.packageManager = applicationComponent.packageManager();
      onyx.userDetails = applicationComponent.userDetails();
      onyx.resourceRetriever = applicationComponent.resourceRetriever();
      return onyx;
    }

    private NeoHealthOnyxSe createNeoHealthOnyxSe() {
      NeoHealthOnyxSe onyxSe = new NeoHealthOnyxSe();
      onyxSe.clubFeatures = applicationComponent.clubFeatures();
      onyxSe.packageManager = applicationComponent.packageManager();
      onyxSe.userDetails = applicationComponent.userDetails();
      onyxSe.resourceRetriever = applicationComponent.resourceRetriever();
      return onyxSe;
    }

    private BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
      BluetoothDeviceBondInteractor interactor = new BluetoothDeviceBondInteractor();
      NeoHealthOnyxController onyxController = new NeoHealthOnyxController();
      onyxController.context = applicationComponent.applicationContext();
      onyxController.neoHealthOnyx = createNeoHealthOnyx();
      NeoHealthOnyxUserProfilePacketFactory packetFactory = new NeoHealthOnyxUserProfilePacketFactory();
      packetFactory.weightUnitSystem = applicationComponent.weightUnitSystem();
      packetFactory.neoHealthOnyx = createNeoHealthOnyx();
      onyxController.userProfilePacketFactory = packetFactory;
      onyxController.measurementBus = new NeoHealthOnyxMeasurementBus();
      interactor.neoHealthOnyxController = onyxController;
      NeoHealthOnyxSeController onyxSeController = new NeoHealthOnyxSeController();
      onyxSeController.context = applicationComponent.context();
      onyxSeController.onyxSe = createNeoHealthOnyxSe();
      onyxSeController.measurementBus = new NeoHealthOnyxMeasurementBus();
      onyxSeController.userDetails = applicationComponent.userDetails();
      interactor.neoHealthOnyxSeController = onyxSeController;
      NeoHealthGoController goController = new NeoHealthGoController();
      NeoHealthGoCommandFactory commandFactory = new NeoHealthGoCommandFactory();
      commandFactory.context = applicationComponent.context();
      goController.commandFactory = commandFactory;
      interactor.neoHealthGoController = goController;
      interactor.neoHealthPulseController = new NeoHealthPulseController();
      interactor.analyticsInteractor = applicationComponent.analyticsInteractor();
      interactor.context = applicationComponent.applicationContext();
      return interactor;
    }

    private BluetoothDeviceHeartRateInteractor createBluetoothDeviceHeartRateInteractor() {
      BluetoothDeviceHeartRateInteractor interactor = new BluetoothDeviceHeartRateInteractor();
      interactor.neoHealthGo = applicationComponent.neoHealthGo();
      interactor.neoHealthPulse = createNeoHealthPulse();
      interactor.neoHealthBeat = createNeoHealthBeat();
      interactor.polarDevice = createPolarDevice();
      interactor.garminDevice = createGarminDevice();
      interactor.myzoneDevice = createMyzoneDevice();
      interactor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
      OpenBluetoothHeartRateController openController = new OpenBluetoothHeartRateController();
      openController.context = applicationComponent.applicationContext();
      interactor.openBluetoothHeartRateController = openController;
      NeoHealthGoHeartRateController goController = new NeoHealthGoHeartRateController();
      goController.neoHealthGo = applicationComponent.neoHealthGo();
      goController.context = applicationComponent.applicationContext();
      interactor.goHeartRateController = goController;
      return interactor;
    }
  }

  /**
   * Takes the view's module; the devices part of the application component comes from the app's
   * component provider.
   */
  public static final class Builder {
    public ViewModule viewModule;

    public ExternalDevicesViewComponent build() {
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      ExternalDevicesApplicationComponent applicationComponent = (ExternalDevicesApplicationComponent)
          CommonInjector.getComponentProvider().getComponent(
              kotlin.jvm.JvmClassMappingKt.getKotlinClass(ExternalDevicesApplicationComponent.class));
      return new ExternalDevicesViewComponentImpl(viewModule, applicationComponent);
    }
  }

  /** The component of a view of the devices feature. */
  public static ExternalDevicesViewComponent create(Context viewContext) {
    Builder builder = new Builder();
    builder.viewModule = new ViewModule(viewContext);
    return builder.build();
  }
}
