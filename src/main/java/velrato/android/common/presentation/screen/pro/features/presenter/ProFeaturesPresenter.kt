/*
 * Holds the view that the activity assigns in onCreate; view is lateinit, so reading it before
 * then throws.
 */
package velrato.android.common.presentation.screen.pro.features.presenter

import velrato.android.common.presentation.base.ScreenPresenter
import javax.inject.Inject

/** The screen that shows what PRO offers; its buttons close it or go on to the upgrade. */
class ProFeaturesPresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: View

    interface View {
        fun finish()
        fun onUpgradeClicked()
    }
}
