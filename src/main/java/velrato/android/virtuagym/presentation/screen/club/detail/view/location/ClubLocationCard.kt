/*
 * Shows an address as accent-coloured text and, on a tap, starts the maps Intent that
 * ClubLocationItemPresenter builds for that address, using the injected Activity.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.location

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/** The club detail's address, in the accent colour; a tap opens it in a maps app when one is installed. */
class ClubLocationCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var presenter: ClubLocationItemPresenter

    @Inject
    lateinit var activity: Activity

    init {
        if (!isInEditMode) {
            // The colour is set only after injection because accentColor is lateinit; in the
            // editor preview the text keeps its default colour.
            Injector.viewComponent(this).inject(this)
            setTextColor(accentColor.color)
        }
    }

    fun setAddress(address: String) {
        text = address
        // Each call replaces the listener, so a tap always uses the latest address.
        setOnClickListener {
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // geo: Intent, and the catch below turns that into a tap that does nothing.
                activity.startActivity(presenter.createMapIntent(address))
            } catch (e: ActivityNotFoundException) {
                // Without a maps app the address stays as text only.
            }
        }
    }
}
