/*
 * Drives the activation of an account for a client the coach created. onViewResumed may offer an
 * invitation dialog, and sendInvitation shows a warning first. generateActivationLink looks up the
 * selected client and, if it has an email, sends a PUT to the activate path for that club member.
 * When the client has no server id yet, generateActivationLinkWhenSyncFinished waits on the sync
 * bus until a finished sync leaves a non-zero remote id, then runs the same request. The view must
 * be assigned before any of these calls.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.applySchedulers
import javax.inject.Inject

/**
 * Activates the account of a client the coach made: the server sends the client an invitation
 * email with an activation link. A client not yet on the server is activated once a sync has sent it.
 */
class ActivateCoachClientPresenter @Inject constructor() {

    interface View {
        fun shouldShowInvitationDialog(): Boolean
        fun showClientInvitation(firstname: String, memberEmail: String)
        fun showActivationLoader()
        fun dismissLoadingDialog()
        fun showEmailSentMessage(memberEmail: String)
        fun showActivationWarning()
        fun showNetworkError()
        fun showNoMemberEmailError()
        fun showConnectionError(connectionError: Throwable)
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var syncBus: SyncBus

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /** Only the wait for a sync to finish. */
    val syncSubscriptions = CompositeSubscription()

    /** Offers the invitation once, for a client that has not activated the account yet. */
    fun onViewResumed() {
        if (view.shouldShowInvitationDialog() && !userDetails.isCoachClientActivated()) {
            // A lookup error goes to showConnectionError instead of opening the dialog.
            subscriptions.add(coachClientRepository.findSelected().applySchedulers().subscribe({ client ->
                view.showClientInvitation(client.firstname, client.email.orEmpty())
            }, { error -> view.showConnectionError(error) }))
        }
    }

    /** The invitation dialog's positive button: the coach is warned before the activation. */
    fun sendInvitation() {
        view.showActivationWarning()
    }

    fun generateActivationLink() {
        subscriptions.add(coachClientRepository.findSelected().applySchedulers().subscribe({ client ->
            val email = client.email
            if (email.isNullOrEmpty()) {
                view.showNoMemberEmailError()
            } else {
                view.showActivationLoader()
                // The request is added to the same composite as the lookup, so clearing the
                // composite drops both.
                subscriptions.add(apiClient.execute(object : ApiRequestPut() {
                    // Built from clubId and memberId; for example, club 12 and member 345 give
                    // club/12/member/345/activate.
                    override fun buildUrl() = "club/${client.clubId}/member/${client.memberId}/activate"
                }).applySchedulers().subscribe({
                    // The loader is dismissed in both branches before the message or the error is
                    // shown.
                    view.dismissLoadingDialog()
                    view.showEmailSentMessage(email)
                }, { error ->
                    view.dismissLoadingDialog()
                    view.showConnectionError(error)
                }))
            }
        }, { error -> view.showConnectionError(error) }))
    }

    /** Waits for the sync that gives the client its server id, then activates. */
    fun generateActivationLinkWhenSyncFinished() {
        view.showActivationLoader()
        syncSubscriptions.add(syncBus.subscribeToSyncFinished(object : CoachClientSyncFinishedAction() {
            override fun onSyncFinished() {
                // A finished sync that leaves the remote id at zero keeps the wait going until the
                // next sync.
                if (userDetails.getCoachClientRemoteId() != 0L) {
                    // Clearing first stops later sync reports from starting a second activation.
                    syncSubscriptions.clear()
                    view.dismissLoadingDialog()
                    generateActivationLink()
                }
            }
        }))
    }
}
