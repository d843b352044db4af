/*
 * A row view built in code for one achievement. It inflates its layout into itself, fills in the
 * name and description, and sets a click listener through the shared dispatcher. It keeps the
 * achievement and the bus that the card passed in as properties.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.view

import javax.inject.Inject
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import app.dispatch2.ClickDispatcher

import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * One achievement on the achievement card: its name and description; a tap goes out on the bus.
 */
class AchievementCardItemView(
    context: Context,
    val achievement: Achievement,
    val bus: AchievementCardBus
) : LinearLayout(context) {
    @Inject
    lateinit var achievementCardBus: AchievementCardBus


    init {
        // Inflating with this as the root attaches the layout's views to the row itself, so the
        // findViewById calls below find them.
        inflate(context, R.layout.view_achievement_card_item, this)
        findViewById<TextView>(R.id.achievement_name).text = achievement.name
        findViewById<TextView>(R.id.achievement_description).text = achievement.description
        // Action 2 of the shared dispatcher publishes this achievement on the bus.
        setOnClickListener(ClickDispatcher(this, 2))
    }
}
