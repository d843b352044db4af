package velrato.android.virtuagym.presentation.navigation

import android.app.Activity
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import javax.inject.Inject

/**
 * The navigation of the nutrition part, which the view component builds for the nutrition cards
 * and the deeplink handler (see DaggerFitnessViewComponent.createFoodAppNavigator).
 */
class FoodAppNavigator @Inject constructor() {

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    lateinit var userDetails: UserDetails
}
