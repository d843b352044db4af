/*
 * Maps the string key a sync is scheduled under to the worker class that performs it, so callers
 * can find the class from the key alone.
 */
package velrato.android.virtuagym.domain.sync.worker

import androidx.work.ListenableWorker

/**
 * The app's background syncs: each type names its unique work and the worker that runs it.
 */
enum class FitnessSyncWorkerType(val type: String, val workerClass: Class<out ListenableWorker>) {
    CLUB_SYNC("fitness_club_sync", ClubSyncWorker::class.java),
    COACH_CLIENTS_SYNC("fitness_coach_clients_sync", CoachClientsSyncWorker::class.java),
    COACH_SELECTED_CLIENT_SYNC("fitness_coach_selected_client_sync", CoachSelectedClientSyncWorker::class.java),
    ACTIVITY_DIRTY_SYNC("fitness_activity_dirty_sync", FitnessActivityDirtySyncWorker::class.java),
    ACTIVITY_SYNC("fitness_activity_sync", FitnessActivitySyncWorker::class.java),
    CHALLENGE_UPDATE_SYNC("fitness_challenge_update_sync", FitnessChallengeUpdateSyncWorker::class.java),
    FROM_BACKGROUND_SYNC("fitness_from_background_sync", FitnessFromBackgroundSyncWorker::class.java),
    FULL_SYNC("fitness_full_sync", FitnessFullSyncWorker::class.java),
    JOINED_GROUPS_SYNC("fitness_joined_groups_sync", FitnessJoinedGroupsSyncWorker::class.java),
    LOGIN_SYNC("fitness_login_sync", FitnessLoginSyncWorker::class.java),
    NOTIFICATION_SYNC("fitness_notification_sync", FitnessNotificationSyncWorker::class.java),
    TO_BACKGROUND_SYNC("fitness_to_background_sync", FitnessToBackgroundSyncWorker::class.java);

    companion object {
        /** The worker of a type, or null for a type that is not one of the app's syncs. */
        @JvmStatic
        fun workerClassOf(type: String): Class<out ListenableWorker>? = values().firstOrNull { it.type == type }?.workerClass
    }
}
