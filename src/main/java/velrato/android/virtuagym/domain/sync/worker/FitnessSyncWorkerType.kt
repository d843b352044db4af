package velrato.android.virtuagym.domain.sync.worker

import androidx.work.ListenableWorker

/**
 * The app's background syncs: each type names its unique work and the worker that runs it.
 */
enum class FitnessSyncWorkerType(val type: String, val workerClass: Class<out ListenableWorker>) {
    CLUB_SYNC("club_sync", ClubSyncWorker::class.java),
    COACH_CLIENTS_SYNC("coach_clients_sync", CoachClientsSyncWorker::class.java),
    COACH_SELECTED_CLIENT_SYNC("coach_selected_client_sync", CoachSelectedClientSyncWorker::class.java),
    ACTIVITY_DIRTY_SYNC("activity_dirty_sync", FitnessActivityDirtySyncWorker::class.java),
    ACTIVITY_SYNC("activity_sync", FitnessActivitySyncWorker::class.java),
    CHALLENGE_UPDATE_SYNC("challenge_update_sync", FitnessChallengeUpdateSyncWorker::class.java),
    FROM_BACKGROUND_SYNC("from_background_sync", FitnessFromBackgroundSyncWorker::class.java),
    FULL_SYNC("full_sync", FitnessFullSyncWorker::class.java),
    JOINED_GROUPS_SYNC("joined_groups_sync", FitnessJoinedGroupsSyncWorker::class.java),
    LOGIN_SYNC("login_sync", FitnessLoginSyncWorker::class.java),
    NOTIFICATION_SYNC("notification_sync", FitnessNotificationSyncWorker::class.java),
    TO_BACKGROUND_SYNC("to_background_sync", FitnessToBackgroundSyncWorker::class.java);

    companion object {
        /** The worker of a type, or null for a type that is not one of the app's syncs. */
        @JvmStatic
        fun workerClassOf(type: String): Class<out ListenableWorker>? = values().firstOrNull { it.type == type }?.workerClass
    }
}
