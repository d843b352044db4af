/*
 * Turns a tapped contact value into an outside action: phone and e-mail become implicit Intents
 * started through the Navigator, and a website goes to ExternalActionHandler unchanged.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import android.content.Intent
import android.net.Uri
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

/** The club detail's contact rows: a phone number is dialled, an e-mail address mailed, a website opened. */
class ClubContactItemPresenter @Inject constructor() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * The number is appended to "tel:" without encoding, and ACTION_DIAL opens the dialler with it
     * filled in but does not place the call.
     */
    fun onPhoneClicked(phone: String) = navigator.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    /**
     * ACTION_SENDTO with a mailto: URI asks for an app that writes an e-mail to that address.
     */
    fun onEmailClicked(email: String) = navigator.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

    fun onWebsiteClicked(website: String) = externalActionHandler.openExternalUrl(website)
}
