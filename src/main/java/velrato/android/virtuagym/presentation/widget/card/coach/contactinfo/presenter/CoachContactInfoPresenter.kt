/*
 * Holds the injected services and shared state that the contact-info card reads when it builds its
 * list and handles taps; the class itself runs no logic. The card sets view, adds its
 * coach-details subscription to subscriptions and matches item types against the TYPE_ constants.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CoachContactInfoPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    /**
     * The card assigns itself here in initView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    /**
     * The card's click handler and call dialog read this, so it must be set before any contact row
     * is tapped or the lateinit read throws.
     */
    lateinit var coachProfile: CoachProfile
    /**
     * Holds the coach-details bus subscription that the card adds in subscribeToCoachDetails.
     */
    val subscriptions = CompositeSubscription()

    /**
     * The card's click handler matches NavigationCardItem.type against these values, and an item
     * whose type matches none of them is ignored.
     */
    companion object {
        // Navigation item types shown on the card
        const val TYPE_EMAIL = "type_email"
        const val TYPE_PHONE = "type_phone"
        const val TYPE_WEBSITE = "type_website"
    }

    interface View {
        fun show()
        fun hide()
        fun setNavigationItems(navigationCardItems: List<NavigationCardItem>)
        fun setCardTitle(cardTitle: String)
        fun showCallConfirmationDialog()
        fun subscribeToCoachDetails()
    }
}
