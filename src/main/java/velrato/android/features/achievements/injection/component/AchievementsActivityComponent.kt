/*
 * Declares the injection entry point that fills the injected fields of AchievementActivity, such
 * as its presenter.
 */
package velrato.android.features.achievements.injection.component

import velrato.android.features.achievements.presentation.view.AchievementActivity

/** Injects the achievements screen. */
interface AchievementsActivityComponent {

    fun injectActivity(activity: AchievementActivity)
}
