/*
 * Holds one TextView as a RecyclerView row and fills it from a service model.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/** A service the club offers, by name, in the club's accent colour. */
class ClubDetailServiceItemViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

    @Inject
    lateinit var accentColor: AccentColor

    init {
        // Injection runs once, when the holder is made, so bind can read accentColor for every
        // service the holder is reused for.
        Injector.viewComponent(textView).injectClubDetailServiceItemViewHolder(this)
    }

    fun bind(service: ClubServiceJsonModel) {
        textView.text = service.name
        // The colour is set on every bind rather than once in init.
        textView.setTextColor(accentColor.color)
    }
}
