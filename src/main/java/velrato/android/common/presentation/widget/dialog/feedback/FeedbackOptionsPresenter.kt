/*
 * injectClub reads the primary club off the main thread and must finish before showOptionsDialog,
 * which builds the options from the club's email. Without a club only the rating option appears.
 * The position chosen decides which link ExternalActionHandler opens. coroutineScope gives callers
 * a main-thread scope tied to the injected lifecycle.
 */
package velrato.android.common.presentation.widget.dialog.feedback

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.Club
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Offers the ways to give feedback: rating the app in the store, and mailing the club when the
 * club has an email address.
 */
class FeedbackOptionsPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubRepository: ClubRepository

    /** The primary club, read from the database once injection has run. */
    var club: Club? = null

    /** Lives until the screen is destroyed. */
    val coroutineScope: CoroutineScope by lazy {
        // Created on first use; the observer cancels the scope, and every coroutine launched in
        // it, when the lifecycle reaches ON_DESTROY.
        MainScope().also { scope ->
            lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) scope.cancel() })
        }
    }

    suspend fun injectClub() {
        // The database read runs on the IO dispatcher, and club is assigned back on the caller's
        // context.
        club = withContext(Dispatchers.IO) { clubRepository.getPrimaryClub() }
    }

    fun showOptionsDialog() {
        val clubEmail = club?.email
        val options = arrayListOf(activity.getString(R.string.feedback_option_rate_app))
        // A null or empty email leaves a single option, so only position 0 can be picked.
        if (!clubEmail.isNullOrEmpty()) options.add(activity.getString(R.string.feedback_option_mail_club))
        dialogFactory.createChoiceDialog(options, { position ->
            if (position == 0) {
                // Position 0 is always the rating option because it is added first; the market
                // link opens the store page for this package.
                externalActionHandler.openExternalUrl("market://details?id=" + activity.packageName)
            } else {
                // Reached only for position 1, which exists only when the email is non-empty, so
                // the mailto link always carries an address.
                externalActionHandler.openExternalUrl("mailto:$clubEmail")
            }
        }, activity.getString(R.string.menu_give_feedback)).show()
    }
}
