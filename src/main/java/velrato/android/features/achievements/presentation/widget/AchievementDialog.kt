/*
 * Shows a dialog with an OK button that details one achievement: its badge, its name and a
 * message. Once achieved, it also shows the date it was achieved. bindContent injects the dialog
 * through the achievements view component and fills the views of the dialog_achievement layout.
 */
package velrato.android.features.achievements.presentation.widget

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class AchievementDialog(context: Context, val achievement: Achievement) : OkDialog(context) {

    init {
        setTitle(R.string.dialog_achievement_title)
    }

    override fun getLayoutId() = R.layout.dialog_achievement

    /**
     * The badge view found in the layout is passed to the component lookup, so that view must
     * already be in the dialog when this runs.
     */
    override fun bindContent() {
        (CommonInjector.getComponentProvider().getComponent(AchievementsViewComponent::class, findViewById<AchievementBadge>(R.id.badge)) as AchievementsViewComponent).injectDialog(this)
        findViewById<AchievementBadge>(R.id.badge).bind(achievement)
        findViewById<TextView>(R.id.name).text = achievement.name
        // Achieved achievements show their description. Others show the progress description.
        if (achievement.isAchieved) {
            findViewById<TextView>(R.id.message).text = achievement.description
        } else {
            findViewById<TextView>(R.id.message).text = achievement.achievementProgressDescription
        }

        if (achievement.isAchieved) {
            val resources = context.resources
            val date = achievement.achievedDate
            // The date starts in the device's short date format and is replaced by the localized
            // "today" or "yesterday" when one of those fits.
            var achievedOnString = DateFormat.getDateFormat(context).format(date.toDate())
            if (date.isToday) {
                achievedOnString = context.resources.getString(R.string.today)
            } else if (date.isYesterday) {
                achievedOnString = context.resources.getString(R.string.yesterday)
            }
            // The chosen date text is put into the achieved_on string resource.
            val achievedOnFormatted = resources.getString(R.string.achieved_on, achievedOnString)

            findViewById<TextView>(R.id.achieved_on).text = achievedOnFormatted
            findViewById<TextView>(R.id.achieved_on).visibility = View.VISIBLE
        } else {
            // GONE removes the line from the layout, so no empty space is left under the message.
            findViewById<TextView>(R.id.achieved_on).visibility = View.GONE
        }
    }
}
