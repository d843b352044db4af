/*
 * Binds one user row. Injection in init gives the holder its image loader and bus, and bind stores
 * the item and sets the row's click listener, the name and the avatar.
 */
package velrato.android.virtuagym.presentation.screen.userlist.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * One user row: picture and name; a tap publishes the user on UserListBus.clicks.
 */
class UserListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userListBus: UserListBus

    /**
     * Set on every bind, so the row's click handling refers to the user this recycled holder shows
     * now.
     */
    lateinit var item: UserListItem

    init {
        Injector.viewComponent(view).injectUserListItemViewHolder(this)
    }

    fun bind(item: UserListItem) {
        this.item = item
        itemView.setOnClickListener(ScreenClickListener(this, 25))
        itemView.findViewById<TextView>(R.id.name).text = item.fullName
        val avatar = itemView.findViewById<ImageView>(R.id.avatar)
        // The placeholder comes first so a recycled row never shows the previous user's picture.
        // It stays when getImageUrl returns null for this item's imageUrl.
        avatar.setImageResource(R.drawable.ic_person)
        imageLoader.getImageUrl(item.imageUrl, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)?.let {
            imageLoader.builder(it).into(avatar)
        }
    }
}
