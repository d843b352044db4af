/*
 * Base activity that checks the stored login and account state on each resume and logs the user
 * out when it finds a problem, or otherwise offers the in-app review dialog. Dependencies are
 * injected in onCreate. The sync-bus subscription made in onResume is held in a
 * CompositeSubscription that onPause clears, so each resume adds one listener and each pause
 * removes it. Logout clears the session in a lifecycle coroutine, then either opens the OAuth
 * logout URL in a browser or navigates to the access screen and finishes.
 */
package velrato.android.virtuagym.presentation.base

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.rate.ReviewDialogPresenter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlinx.coroutines.launch

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

abstract class FitnessBaseActivity : BaseActivity(), ReviewDialogPresenter.View {

    @Inject
    lateinit var reviewDialogPresenter: ReviewDialogPresenter

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var externalActionhandler: ExternalActionHandler

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var sessionHandler: SessionHandler

    @Inject
    lateinit var fitnessNavigator: Navigator

    /**
     * When false, onResume skips checkAccountState entirely and goes straight to the review dialog
     * setup.
     */
    protected var checkLogout = true

    private val subscriptions = CompositeSubscription()

    final override fun showInAppReviewDialog() {
        // Falls back to the activity itself if applicationContext is null.
        val reviewManager: ReviewManager = ReviewManagerFactory.create(applicationContext ?: this)
        val reviewFlow: Task<ReviewInfo> = reviewManager.requestReviewFlow()

        // The review flow launches only if the request succeeds; a failed request is dropped
        // silently.
        reviewFlow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(this, task.result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.obtain(this).inject(this)
    }

    override fun onPause() {
        super.onPause()

        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        // Short-circuit: checkAccountState runs only when checkLogout is true, and the review
        // dialog and sync subscription are set up only when that check reports no error.
        if (!checkLogout || !checkAccountState()) {
            reviewDialogPresenter.showDialogIfNeeded(this)
            // After every sync event the review dialog check runs again until onPause clears this
            // subscription.
            subscriptions.add(syncBus.subscribe {
                reviewDialogPresenter.showDialogIfNeeded(this)
            })
        }
    }

    private fun logout(additionalInformation: String?, useExternalBrowserForLogout: Boolean) {
        // The browser path neither finishes this activity nor uses additionalInformation; only the
        // navigator path does.
        if (useExternalBrowserForLogout) {
            val logoutUrl = resourceRetriever.getString(
                R.string.vg_oauth_logout_endpoint_live
            )

            externalActionhandler.openUrlInBrowser(logoutUrl)
        } else {
            fitnessNavigator.openCoachingOrCmaAccess(additionalInformation, true)
            finish()
        }
    }

    /**
     * Checks the account state and handles any error found by logging the user out.
     *
     * @return true if there is an error, false otherwise.
     */
    private fun checkAccountState(): Boolean {
        val hasAccountError = VelratoAppBase.prefs.getBoolean("acount_error", false)
        val isNotLoggedIn = !VelratoAppBase.prefs.isLoggedIn()
        // Checks run in order and the first match wins; for example, a Facebook-auth user who also
        // has the account-error flag gets the Facebook message.
        return when {
            "authtype.facebook" == VelratoAppBase.prefs.getAuthType() -> {
                val message = getString(R.string.facebook_logged_out_message)
                logoutWithMessage(message)
                true
            }
            isNotLoggedIn -> {
                // Unlike the other branches, this logs out at once with an empty message, without
                // clearing the session or consulting the auth type.
                logout("", false)
                true
            }
            hasAccountError -> {
                val message = getString(R.string.logged_out_account_error_message)
                logoutWithMessage(message)
                true
            }
            // Only users whose details require a coach but who have none are logged out here.
            userDetails.requiresCoach() && !userDetails.hasCoach() -> {
                val message = getString(R.string.no_coach_error)
                logoutWithMessage(message)
                true
            }
            else -> false
        }
    }

    protected fun logoutWithMessage(message: String) {
        // The work runs in lifecycleScope, so checkAccountState has already returned true before
        // the session is cleared and the logout happens.
        lifecycleScope.launch {
            // The auth type is read before clearSession runs, so the browser choice follows the
            // auth type that was in effect at logout.
            val useExternalBrowserForLogout = VelratoPrefs.AUTH_TYPE_OAUTH == VelratoAppBase.prefs.getAuthType()
            sessionHandler.clearSession()
            logout(message, useExternalBrowserForLogout)
        }
    }
}
