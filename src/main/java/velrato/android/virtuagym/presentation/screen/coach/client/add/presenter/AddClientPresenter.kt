/*
 * Holds the add-client wizard's view and services and copies a picked phone contact into the
 * general-info step. refresh may be called many times, but it acts once, and only while step 0 is
 * current and its view can be obtained. subscriptions is one shared CompositeSubscription for the
 * work started on this presenter.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddClientLocalClientEventTracker
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView
import javax.inject.Inject

/**
 * The add-client wizard: general info, then address and bank details; completing it stores the new
 * client for the next sync to send. A client picked from the phone's contacts fills the first step.
 */
class AddClientPresenter @Inject constructor() {

    interface View {
        fun hideKeyboard()
        fun enableCompleteButton()
        fun disableCompleteButton()
        fun getBasicInfoView(): ClientBasicInfoView
        fun getAddressView(): ClientAddressPresenter.View
        fun getBankInfoView(): ClientBankInfoPresenter.View
        fun getCurrentStepPosition(): Int
        fun setCurrentStepPosition(position: Int)
        fun showNetworkError()
        fun closeScreen()
        fun finish()
        fun getContactDetails(): ContactRetriever.ContactDetails?
    }

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var addClientLocalClientEventTracker: AddClientLocalClientEventTracker

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * Set only after the basic-info view was obtained. A RuntimeException from getBasicInfoView
     * leaves it false, so a later refresh tries again.
     */
    private var contactApplied = false

    /** Fills the general-info step from the picked contact, once, when that step is shown. */
    fun refresh() {
        val contact = view.getContactDetails() ?: return
        if (contactApplied || view.getCurrentStepPosition() != 0) return
        val basicInfo = try {
            view.getBasicInfoView()
        } catch (e: RuntimeException) {
            return
        }
        contactApplied = true
        // Each field is set from the contact as it stands, including null or empty values.
        basicInfo.setFirstName(contact.firstName)
        basicInfo.setLastName(contact.lastName)
        basicInfo.setEmail(contact.email)
        basicInfo.setPhone(contact.phone)
    }
}
