/*
 * A view holder that injects itself from the activity component found through its view, inside its
 * own constructor. Its resource retriever and accent colour are therefore ready before any
 * binding.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.view.header

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/** Holds the header row of a workout's detail list, tinted in the brand's accent colour. */
class TouchWorkoutDetailHeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var accentColor: AccentColor

    init {
        // Runs after the superclass constructor has stored the view, so by the time the holder is
        // returned, both fields are set.
        InjectorActivityUI.getComponent(view).injectTouchWorkoutDetailHeaderItemViewHolder(this)
    }
}
