/*
 * Holds the notes in items and shows one row per note. submitList swaps the whole list and redraws
 * it. Each ViewHolder injects its own image loader, user details and date formatter when it is
 * created, and bind then fills the date, the text and the picture.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The notes as rows: the coach's picture, the day the note was written and its text. */
class LordaVikAdapter : RecyclerView.Adapter<LordaVikAdapter.ViewHolder>() {

    /**
     * Row i shows items[i]; the item count is the list's size.
     */
    var items: List<MemberNote> = emptyList()

    /** Shows [notes] in place of the rows shown. */
    fun submitList(notes: List<MemberNote>) {
        items = notes
        // A full redraw with no diffing, so every visible row is bound again even when little
        // changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coach_client_note, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var userDetails: UserDetails

        @Inject
        lateinit var dateFormatter: DateFormatter

        init {
            // Injecting in init makes the fields ready before the first bind.
            Injector.viewComponent(view).injectLordaVikViewHolder(this)
        }

        fun bind(note: MemberNote) {
            // The date comes from the note's creation timestamp in the _1_JANUARY format.
            itemView.findViewById<TextView>(R.id.note_date).text = dateFormatter.format(DateFormatter.DateFormat._1_JANUARY, note.created)
            itemView.findViewById<TextView>(R.id.note_text).text = note.text
            val picture = itemView.findViewById<ImageView>(R.id.note_author_picture)
            // Clearing first stops a recycled row from showing the previous picture while the new
            // one loads, or when getImageUrl gives null.
            picture.setImageDrawable(null)
            // The picture always comes from userDetails' avatar, so every row shows the same image
            // whatever the note.
            imageLoader.getImageUrl(userDetails.getAvatar(), ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
                ?.let { imageLoader.builder(it).circleCrop().into(picture) }
        }
    }
}
