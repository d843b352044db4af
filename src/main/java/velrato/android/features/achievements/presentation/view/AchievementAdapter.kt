/*
 * The RecyclerView adapter of the achievements grid. The presenter's list is assigned whole, and
 * each position binds its achievement to a holder inflated from item_achievement.
 */
package velrato.android.features.achievements.presentation.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The achievements list of the achievements screen. */
class AchievementAdapter @Inject constructor() : RecyclerView.Adapter<AchievementViewHolder>() {

    var achievements: List<Achievement> = emptyList()
        set(value) {
            field = value
            // Every item is redrawn on each assignment, since no diff is computed; assigning the
            // same list still refreshes all of them.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AchievementViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_achievement, parent, false))

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) = holder.bind(achievements[position])

    override fun getItemCount() = achievements.size
}
