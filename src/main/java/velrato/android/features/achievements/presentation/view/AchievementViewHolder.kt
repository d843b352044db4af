/*
 * A grid cell for one achievement. It injects its bus from the view component when created, and
 * bind fills the badge and the name and makes a tap publish the achievement on AchievementBus.
 */
package velrato.android.features.achievements.presentation.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.features.achievements.presentation.AchievementBus
import velrato.android.features.achievements.presentation.widget.AchievementBadge
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** An achievement of the list: its badge and name; a tap tells the bus. */
class AchievementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var achievementBus: AchievementBus

    init {
        (CommonInjector.getComponentProvider().getComponent(AchievementsViewComponent::class, itemView) as AchievementsViewComponent).injectViewHolder(this)
    }

    fun bind(achievement: Achievement) {
        itemView.findViewById<AchievementBadge>(R.id.badge).bind(achievement)
        // A null name shows an empty text.
        itemView.findViewById<TextView>(R.id.name).text = achievement.name
        // The listener is replaced on each bind, so a recycled holder publishes the achievement it
        // was last bound to.
        itemView.setOnClickListener { achievementBus.publishAchievementClicked(achievement) }
    }
}
