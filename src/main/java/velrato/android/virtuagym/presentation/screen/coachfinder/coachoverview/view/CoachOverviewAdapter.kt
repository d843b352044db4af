/*
 * Binds coach profiles to rows: setCoaches wraps each profile in an Item and redraws the whole
 * list, and each view holder gets its ImageLoader injected when created, then fills the name, a
 * circular thumbnail and the picture holder's transition name on every bind. The holder keeps its
 * current Item, so a click handler built from the holder can reach the bound coach.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The coaches of the club, one row each with picture and name; a tapped row goes to the listener with its picture
 * (the shared element of the coach details' transition).
 */
class CoachOverviewAdapter(private val listener: Listener) : RecyclerView.Adapter<CoachOverviewAdapter.CoachProfileViewHolder>() {

    interface Listener {
        fun onCoachClicked(coachProfile: CoachProfile, pictureHolder: View?)
    }

    /** One row: the coach it shows. */
    class Item(val coachProfile: CoachProfile)

    private val items = mutableListOf<Item>()

    /**
     * Replaces the content entirely; an empty list clears all rows.
     */
    fun setCoaches(coaches: List<CoachProfile>) {
        items.clear()
        coaches.mapTo(items) { Item(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachProfileViewHolder =
        CoachProfileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_coach_profile, parent, false), listener)

    override fun onBindViewHolder(holder: CoachProfileViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class CoachProfileViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var imageLoader: ImageLoader

        /**
         * Set by bind; reading it before the first bind throws, as it is lateinit.
         */
        lateinit var item: Item

        init {
            // Injection runs in init, so imageLoader is ready before the first bind.
            Injector.viewComponent(view).inject(this)
            itemView.setOnClickListener(ActivityBrowserClickListener(this, 28))
        }

        fun bind(item: Item) {
            this.item = item
            itemView.findViewById<TextView>(R.id.coach_name).text = item.coachProfile.name
            imageLoader.load(item.coachProfile.image, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
                .circleCrop()
                .placeholder(R.drawable.ic_person)
                .into(itemView.findViewById<ImageView>(R.id.coach_picture))
            // The user id as transition name keeps names distinct between coaches with distinct
            // ids, as a shared element transition needs.
            itemView.findViewById<View>(R.id.coach_picture_holder).transitionName = item.coachProfile.userId.toString()
        }
    }
}
