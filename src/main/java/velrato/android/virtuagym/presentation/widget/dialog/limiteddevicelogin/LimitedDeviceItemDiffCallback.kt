package velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin

import androidx.recyclerview.widget.DiffUtil

import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel

/**
 * A DiffUtil.ItemCallback for calculating changes in a list to provide an animated representation
 * of the changes in the RecyclerView.
 */
class LimitedDeviceItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Identity is the id; both items must be InstallAvailableForSwapJsonModel or the cast throws.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as InstallAvailableForSwapJsonModel).id ==
            (newItem as InstallAvailableForSwapJsonModel).id
    }

    /**
     * Contents are compared by id alone, so a changed device name under the same id does not
     * trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as InstallAvailableForSwapJsonModel).id ==
            (newItem as InstallAvailableForSwapJsonModel).id
    }
}
