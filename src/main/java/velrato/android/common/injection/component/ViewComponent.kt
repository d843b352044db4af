package velrato.android.common.injection.component

import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView

/**
 * Injects the common layer's views from the application component.
 */
interface ViewComponent {
    fun inject(brandAwareRadioButtonView: BrandAwareRadioButtonView)

    fun injectBaseDialog(brandAwareBaseDialog: BrandAwareBaseDialog)
}
