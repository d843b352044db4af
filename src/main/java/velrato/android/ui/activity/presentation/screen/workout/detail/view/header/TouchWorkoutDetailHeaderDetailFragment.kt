/*
 * A fragment with one lateinit QR code generator; reading it before injection has set it throws.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.header

import androidx.fragment.app.Fragment
import velrato.android.common.data.qr.QrCodeGenerator
import javax.inject.Inject

/**
 * The workout header's detail page on touch devices. Only its injector names it (nothing opens it
 * or says what it shows), so it holds just the field the injector sets.
 */
class TouchWorkoutDetailHeaderDetailFragment : Fragment() {

    @Inject
    lateinit var qrCodeGenerator: QrCodeGenerator
}
