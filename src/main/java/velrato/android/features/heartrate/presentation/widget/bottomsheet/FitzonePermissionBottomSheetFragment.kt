package velrato.android.features.heartrate.presentation.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.showBottomSheet

/** The sheet that asks to share the heart rate session with the club (FitzonePermissionBottomSheetContent). */
class FitzonePermissionBottomSheetFragment : BottomSheetDialogFragment() {

    lateinit var listener: FitzonePermissionBottomSheetContent.Listener

    /** A sheet that the system restores has no listener, so it closes, as BottomSheetConfirmationFragment does. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::listener.isInitialized) {
            dismissAllowingStateLoss()
            return View(requireContext())
        }
        return FitzonePermissionBottomSheetContent(requireContext(), listener)
    }

    fun show(anchor: View) = showBottomSheet(anchor)
}
