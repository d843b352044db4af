/*
 * Soft-deletes activities in a batch: each activity gets its own markDeleted Single from
 * ActivityDataMapper, and combineSingles joins them into one result.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.extensions.RxJavaExtensionsUtils
import javax.inject.Inject

/**
 * Deletes activities of the edited workout (e.g. all of a deleted day): each is marked deleted and
 * dirty, so the next sync removes it on the server.
 */
class WorkoutEditorActivitiesDeleteInteractor @Inject constructor() {

    /**
     * Set by field injection; the constructor takes no arguments and sets nothing.
     */
    @Inject lateinit var activityDataMapper: ActivityDataMapper

    /** Emits the number of rows changed per activity, once all are marked. */
    fun deleteActivities(activities: List<Activity>): Single<List<Int>> =
        RxJavaExtensionsUtils.combineSingles(activities.map { activityDataMapper.markDeleted(it) })
}
