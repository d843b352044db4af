/*
 * Base view holder for activity history rows. It gets its branding colour, history event bus and
 * club features by injection when it is built. Subclasses implement bindData and bindRpe for each
 * activity type.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.history.model.ActivityHistoryItem
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus

import javax.inject.Inject

abstract class ActivityHistoryListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var activityHistoryBus: ActivityHistoryBus
    @Inject
    lateinit var clubFeatures: ClubFeatures

    abstract fun bindData(typeData: ActivityHistoryItem.TypeData)

    abstract fun bindRpe(rpe: ActivityRpe?)

    init {
        // The component is found from the item view. The base init runs before a subclass init, so
        // injected fields can already be used there.
        InjectorActivityUI.getComponent(itemView).injectActivityHistoryListItemViewHolder(this)
    }

    /**
     * Event carrying the adapter position of a clicked row.
     */
    class ListItemClicked(val position: Int)
}
