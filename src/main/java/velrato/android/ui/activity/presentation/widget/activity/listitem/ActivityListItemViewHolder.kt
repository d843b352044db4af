package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/** A row of an activity list. */
open class ActivityListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        InjectorActivityUI.getComponent(view).injectActivityListItemViewHolder(this)
    }
}
