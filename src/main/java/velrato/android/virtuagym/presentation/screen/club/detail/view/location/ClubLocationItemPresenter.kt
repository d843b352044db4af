/*
 * Builds the Intent that asks a maps app to search for an address.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.location

import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/** The club's location: a tap shows the address in a maps app. */
class ClubLocationItemPresenter @Inject constructor() {

    /**
     * Uri.encode escapes the address, e.g. "Main St 1" becomes Main%20St%201.
     */
    fun createMapIntent(address: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
}
