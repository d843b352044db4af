package velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import rx.subscriptions.CompositeSubscription
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Presenter for the coach contact card; it holds only the current coach profile and the view, and
 * the card itself handles item clicks.
 */
class CoachContactInfoPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    lateinit var view: View
    /**
     * Must be assigned from the coach details bus before any item click or call confirmation, or
     * reading it throws.
     */
    lateinit var coachProfile: CoachProfile
    /**
     * Shared with the card, which adds the bus subscription here so it is tied to this presenter's
     * subscription set.
     */
    val subscriptions = CompositeSubscription()

    companion object {
        // Navigation item types shown on the card
        const val TYPE_EMAIL = "type_email"
        // Phone clicks open a confirmation dialog first instead of dialing straight away.
        const val TYPE_PHONE = "type_phone"
        const val TYPE_WEBSITE = "type_website"
    }

    /**
     * Keeps the coach's profile for the clicks and lists the ways to reach them: email, phone and
     * website, each only when the profile has it. A coach with none of them hides the card.
     */
    fun showContactInfo(profile: CoachProfile) {
        coachProfile = profile
        val items = mutableListOf<NavigationCardItem>()
        profile.email?.takeIf { it.isNotBlank() }?.let {
            items.add(NavigationCardItem(icon = R.drawable.ic_contact_email, title = R.string.coach_contact_email, name = it, type = TYPE_EMAIL))
        }
        profile.phoneNumber?.takeIf { it.isNotBlank() }?.let {
            items.add(NavigationCardItem(icon = R.drawable.ic_contact_phone, title = R.string.coach_contact_phone, name = it, type = TYPE_PHONE))
        }
        profile.websiteUrl?.takeIf { it.isNotBlank() }?.let {
            items.add(NavigationCardItem(icon = R.drawable.ic_contact_website, title = R.string.coach_contact_website, name = it, type = TYPE_WEBSITE))
        }
        if (items.isEmpty()) {
            view.hide()
            return
        }
        view.setCardTitle(resourceRetriever.getString(R.string.coach_contact_title))
        view.setNavigationItems(items)
        view.show()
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
