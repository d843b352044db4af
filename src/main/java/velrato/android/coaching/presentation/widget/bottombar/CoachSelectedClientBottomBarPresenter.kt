/*
 * Declares a ScreenPresenter whose collaborators arrive by field injection after the constructor
 * has run, so none of them can be used from the constructor or an init block.
 */
package velrato.android.coaching.presentation.widget.bottombar

import androidx.lifecycle.Lifecycle
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The presenter of the coach's selected-client bar, with what the view component gives it. No line
 * of the first commit calls it beyond building it.
 */
class CoachSelectedClientBottomBarPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before
     * injection.
     */
    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var navigator: ICoachNavigator
    @Inject lateinit var userDetails: UserDetails
}
