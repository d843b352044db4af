/*
 * Binds one group row (name, member count and avatar) and wires the row's click when the holder is
 * created. Injection runs in init from the view's component, so imageLoader and groupOverviewBus
 * are ready before bind runs. bind keeps the shown item in item.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A group row: picture, name and member count; a tap publishes it on GroupOverviewBus.clicks. */
class GroupOverviewItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var groupOverviewBus: GroupOverviewBus

    lateinit var item: GroupOverviewItem

    init {
        Injector.viewComponent(view).injectGroupOverviewItemViewHolder(this)
        itemView.setOnClickListener(ScreenClickListener(this, 3))
    }

    fun bind(item: GroupOverviewItem) {
        this.item = item
        itemView.findViewById<TextView>(R.id.name).text = item.name
        // memberCount serves as both the plural selector and the printed number.
        itemView.findViewById<TextView>(R.id.member_count).text =
            itemView.resources.getQuantityString(R.plurals.social_group_member_count, item.memberCount, item.memberCount)
        val image = itemView.findViewById<ImageView>(R.id.avatar)
        // The placeholder is set first, so a recycled row never keeps the previous group's
        // picture. When getImageUrl gives null, the placeholder stays.
        image.setImageResource(R.drawable.placeholder_group)
        imageLoader.getImageUrl(item.imageId, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)?.let {
            imageLoader.builder(it).into(image)
        }
    }
}
