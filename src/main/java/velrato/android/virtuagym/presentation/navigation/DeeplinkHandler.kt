/*
 * Routes a clicked link by its scheme. Web links leave the app for the browser. Every other link
 * is first published on the deeplink bus and then started as a view intent, but only when one of
 * the app's own activities resolves it.
 */
package velrato.android.virtuagym.presentation.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.presentation.navigation.ExternalActionHandler
import javax.inject.Inject

/**
 * Opens the links of banners, notifications and scanned codes: web links in the browser, any other
 * link to the deeplink bus and, where one of the app's screens handles it, to that screen.
 */
class DeeplinkHandler @Inject constructor() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var foodAppNavigator: FoodAppNavigator

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var deeplinkBus: DeeplinkBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubRepository: ClubRepository

    /**
     * @param title the title of what was clicked; links carry their own target, so it is not needed
     * to open them.
     */
    fun handle(uri: Uri, title: String?) {
        // The scheme is compared in lower case, so an "HTTPS" link also opens in the browser. A
        // link without a scheme has a null scheme and goes down the deeplink path.
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            externalActionHandler.openUrlInBrowser(uri.toString())
            return
        }
        deeplinkBus.send(uri)
        // Limiting the intent to this app's package leaves other apps out of the resolution, so
        // only the app's own screens can take the link.
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
        // A link that no screen of the app handles only reaches the bus.
        if (intent.resolveActivity(context.packageManager) != null) {
            navigator.startActivity(intent)
        }
    }
}
