/*
 * Declares the entry point through which the operation that inserts on-demand videos gets its
 * injected dependencies.
 */
package velrato.android.features.vod.injection.component

import velrato.android.features.vod.domain.db.operation.InsertVideoOnDemandVideos

/** Injects the video workouts' database operations. */
interface VideoWorkoutDatabaseOperationComponent {

    fun injectVideos(insertVideoOnDemandVideos: InsertVideoOnDemandVideos)
}
