package velrato.android.features.devices.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter;

@DaggerGenerated
public final class DaggerExternalDevicesViewComponent {
  public static final class ExternalDevicesViewComponentImpl implements ExternalDevicesViewComponent {
    @Override
    public final void injectViewHolder(DeviceConnectionListAdapter.ViewHolder viewHolder) {
      throw null;
    }

    @Override
    public final void injectBottomSheetContent(DeviceConnectionBottomSheetContent bottomSheetContent) {
      ViewModule_ProvidesActivityFactory.provideActivity(null);
      throw null;
    }
  }

  public static final class Builder {
  }
}
