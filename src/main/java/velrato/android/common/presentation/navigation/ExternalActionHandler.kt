/*
 * Starts other apps through implicit intents from the injected Context. That Context need not be
 * an activity, so every intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when
 * starting an activity from outside one. openUrlInBrowser and openExternalUrl build the same VIEW
 * intent, so the app that opens depends only on the link's scheme. The analytics interactor is
 * injected but not called by any method here.
 */
package velrato.android.common.presentation.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import velrato.android.common.data.analytics.AnalyticsInteractor
import javax.inject.Inject

/** Hands URLs to the apps outside this one. */
class ExternalActionHandler @Inject constructor() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /** Opens a web page in the browser. */
    fun openUrlInBrowser(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens any link (mailto:, tel:, another app's scheme or a web page) in the app that handles it. */
    fun openExternalUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the mail app with a new mail to the address; subject and body are filled in when given. */
    fun sendEmail(email: String, subject: String?, body: String?) {
        // SENDTO with a mailto address limits the choice to mail apps. A null subject or body just
        // leaves that extra out.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        body?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        context.startActivity(intent)
    }

    /** Opens the dialer with the number filled in. */
    fun callPhoneNumber(phoneNumber: String?) {
        // A null number is passed as empty, so the dial intent still starts.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber.orEmpty(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
