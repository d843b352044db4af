/*
 * Fills a club row and reports taps on it. Dependencies are injected from the view's component
 * when the holder is created, and the click listener is set once there. bind only refreshes the
 * texts and the logo for whichever club the row now shows.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.model.club.Club
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A club of the club finder's list: logo, name and city; a tap is sent on the ClubFinderBus by the row's position. */
class ClubFinderListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var clubFinderBus: ClubFinderBus

    init {
        Injector.viewComponent(itemView).injectClubFinderListItemViewHolder(this)
        // The position is read at tap time, so a recycled row reports its current club. A row no
        // longer in the adapter sends RecyclerView.NO_POSITION (-1).
        itemView.setOnClickListener { clubFinderBus.sendClubClicked(adapterPosition) }
    }

    fun bind(club: Club) {
        itemView.findViewById<TextView>(R.id.club_name).text = club.name
        itemView.findViewById<TextView>(R.id.club_city).text = club.city ?: ""
        // The previous logo is cleared first, so a recycled row whose club has a null or empty
        // logoUrl stays blank instead of keeping another club's logo.
        itemView.findViewById<ImageView>(R.id.club_logo).setImageDrawable(null)
        club.logoUrl?.takeIf { it.isNotEmpty() }?.let {
            imageLoader.builder(it).into(itemView.findViewById<ImageView>(R.id.club_logo))
        }
    }
}
