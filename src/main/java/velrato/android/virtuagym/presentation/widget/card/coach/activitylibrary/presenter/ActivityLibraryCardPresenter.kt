/*
 * Holds the injected navigator and lifecycle for the activity library card; it loads no data, and
 * its View interface declares no methods.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator

import javax.inject.Inject

class ActivityLibraryCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var navigator: Navigator

    interface View
}
