/*
 * onCreateView makes a DeviceConnectionBottomSheetContent set up with listener, so listener must
 * be assigned before the sheet is shown. onStart and onStop start and stop the content's scan, and
 * onDestroyView drops the reference to it.
 */
package velrato.android.features.devices.presentation.deviceconnection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet that looks for heart rate devices while it shows (DeviceConnectionBottomSheetContent)
 * and hands the listener the user's choice to explore or to get a device.
 */
class DeviceConnectionBottomSheetFragment : BottomSheetDialogFragment() {

    lateinit var listener: DeviceConnectionBottomSheetContent.Listener

    private var content: DeviceConnectionBottomSheetContent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DeviceConnectionBottomSheetContent(requireActivity()).also {
            it.setup(listener)
            content = it
        }

    override fun onStart() {
        super.onStart()
        content?.startScanningIfPrepared()
    }

    override fun onStop() {
        // Scanning stops before super.onStop, so no scan runs on past the sheet being visible.
        content?.stopScanning()
        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared so that onStart and onStop never reach a content whose view is gone; the next
        // onCreateView makes a new one.
        content = null
        super.onDestroyView()
    }
}
