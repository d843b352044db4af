/*
 * Declares the entry point that AchievementSyncWorker calls from its init block to fill its
 * injected fields.
 */
package velrato.android.features.achievements.injection.component

import velrato.android.features.achievements.domain.sync.AchievementSyncWorker

/** Injects the achievements' background sync worker. */
interface AchievementsApplicationComponent {

    fun injectWorker(worker: AchievementSyncWorker)
}
