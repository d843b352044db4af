/*
 * Declares injection entry points for the achievement views. A view looks this component up
 * through the component provider of CommonInjector and passes itself in, as AchievementViewHolder
 * does from init.
 */
package velrato.android.features.achievements.injection.component

import velrato.android.features.achievements.presentation.view.AchievementViewHolder
import velrato.android.features.achievements.presentation.widget.AchievementBadge
import velrato.android.features.achievements.presentation.widget.AchievementDialog

/** Injects the achievement views: the list's view holders, the badge and the dialog. */
interface AchievementsViewComponent {

    fun injectViewHolder(viewHolder: AchievementViewHolder)

    fun injectBadge(badge: AchievementBadge)

    fun injectDialog(dialog: AchievementDialog)
}
