/*
 * Every path first stamps the activity as changed. It then sets the fields that decide where the
 * activity belongs (a plan instance, a workout template or none) and writes it through
 * ActivityDataMapper. The suspending methods wait for the insert; the others return the mapper's
 * Single.
 */
package velrato.android.ui.activity.domain.model.activity

import androidx.core.util.Pair
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.await
import javax.inject.Inject

/**
 * Stores the activity of edited data: back in place (save), or as a new activity of a day, of a
 * plan instance or of a workout's day. Each change is marked dirty so the next sync sends it.
 */
class ActivityEditableDataSaveInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Writes the edited activity over its stored row; gives the count of rows written. */
    fun save(data: ActivityEditableData): Single<Int> = activityDataMapper.update(markChanged(data.activity))

    /** Adds the activity to its day as a single activity (no plan instance). */
    suspend fun saveToDay(data: ActivityEditableData): Activity {
        // markChanged edits data.activity itself, so the caller's object carries these changes
        // too.
        val activity = markChanged(data.activity)
        activity.planInstanceLocalId = null
        // Suspends until the insert finishes; its result is not used.
        activityDataMapper.insert(listOf(activity)).await()
        return activity
    }

    /** Adds the activity to the open plan instance (its local and remote id). */
    suspend fun saveToPlanInstance(data: ActivityEditableData, planInstanceIds: Pair<Long, Long>): Activity {
        val activity = markChanged(data.activity)
        activity.planInstanceLocalId = planInstanceIds.first
        // A remote id of 0 is stored as null.
        activity.planInstanceId = planInstanceIds.second.takeIf { it != 0L }
        activityDataMapper.insert(listOf(activity)).await()
        return activity
    }

    /** Adds the activity as a template (no date) to the day of a workout. */
    fun addToPlanDefinition(data: ActivityEditableData, planDefinitionLocalId: Long, dayId: Int): Single<List<Activity>> {
        val activity = markChanged(data.activity)
        activity.planDefinitionLocalId = planDefinitionLocalId
        activity.dayId = dayId
        // Clearing the timestamp drops whatever date the edited activity had.
        activity.timestamp = null
        // The Single emits the activity itself in a list, not the insert's result.
        return activityDataMapper.insert(listOf(activity)).map { listOf(activity) }
    }

    private fun markChanged(activity: Activity): Activity = activity.apply {
        dirty = true
        modified = Timestamp.now()
    }
}
