/*
 * Backs the selected-clients row with a plain list that the caller fills and then notifies the
 * adapter about. Each holder gets its image loader injected from its view's component. Each holder
 * reports a tap with the item it last bound.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The clients picked so far, in picking order, each with its picture and first name; tapping one
 * hands it to the listener to be taken out of the selection.
 */
class SelectedCoachClientAdapter(private val listener: OnClickListener) : RecyclerView.Adapter<SelectedCoachClientAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onClick(item: CoachClientListItem)
    }

    /**
     * The adapter never notifies itself, so whoever changes this list must call the matching
     * notify methods.
     */
    val items: MutableList<CoachClientListItem> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selected_coach_client, parent, false), listener)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(view: View, val listener: OnClickListener) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var imageLoader: ImageLoader

        /**
         * Set on every bind, and the click listener reads it at tap time, so a recycled holder
         * reports its current client. A tap before the first bind would throw.
         */
        lateinit var item: CoachClientListItem

        private val picture: ImageView = view.findViewById(R.id.client_picture)
        private val name: TextView = view.findViewById(R.id.client_name)

        init {
            // Injection runs in init, so imageLoader is ready before the first bind.
            Injector.viewComponent(view).injectSelectedCoachClientAdapterViewHolder(this)
            view.setOnClickListener { listener.onClick(item) }
        }

        fun bind(item: CoachClientListItem) {
            this.item = item
            name.text = item.client.firstname
            // Clearing the picture first stops a recycled row from showing the previous client's
            // picture while the new one loads, or when this client has no image URL.
            picture.setImageDrawable(null)
            imageLoader.getImageUrl(item.client.picture, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
                ?.let { imageLoader.builder(it).into(picture) }
        }
    }
}
