/*
 * A RecyclerView holder that fills its primary color and history bus from the activity UI injector
 * found through its item view. It then hands the item view's clicks to an
 * ActivityBrowserClickListener built with this holder.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view.graph

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus
import javax.inject.Inject

/** A bar of the activity history graph; a tap reports its position on the history bus. */
class ActivityHistoryGraphItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var activityHistoryBus: ActivityHistoryBus

    init {
        InjectorActivityUI.getComponent(itemView).injectActivityHistoryGraphItemViewHolder(this)
        itemView.setOnClickListener(ActivityBrowserClickListener(this, 4))
    }

    /**
     * Event type of ActivityHistoryBus.graphItemClicked, holding the clicked bar's position.
     */
    class GraphItemClicked(val position: Int)
}
