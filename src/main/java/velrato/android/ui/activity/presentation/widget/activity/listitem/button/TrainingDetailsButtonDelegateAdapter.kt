/*
 * Supplies the view holder for the training-details button row. The holder's view is an empty
 * FrameLayout, and binding does nothing because the row carries no item data.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.button

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/** Creates the button row at the end of a training's activity list. */
class TrainingDetailsButtonDelegateAdapter : ViewTypeDelegateAdapter {

    /**
     * The FrameLayout is created from the parent's context and is not attached to the parent here.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(FrameLayout(parent.context)) {

        @Inject
        lateinit var clubFeatures: ClubFeatures

        init {
            // The component is looked up from the parent, because the holder's own view is not
            // attached yet.
            InjectorActivityUI.getComponent(parent).injectTrainingDetailsButtonViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent)

    /**
     * Left empty on purpose: the row shows nothing that depends on the item.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {}
}
