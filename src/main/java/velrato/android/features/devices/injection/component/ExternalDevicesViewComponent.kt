/*
 * A view-scoped Dagger component that fills injected fields on device-connection list view holders
 * and bottom-sheet content. Each target must call its matching inject method before reading those
 * fields.
 */
package velrato.android.features.devices.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ViewScope
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter

@ViewScope
@Component
interface ExternalDevicesViewComponent {

    fun injectViewHolder(viewHolder: DeviceConnectionListAdapter.ViewHolder)

    fun injectBottomSheetContent(bottomSheetContent: DeviceConnectionBottomSheetContent)
}
