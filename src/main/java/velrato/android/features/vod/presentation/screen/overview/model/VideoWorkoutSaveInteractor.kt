/*
 * Turns a chosen video workout into Activity records and inserts them through the activity data
 * mapper on the IO dispatcher. The IO thread blocks until the insert finishes. The injected user
 * details supply the fallback user, and the distance and velocity units give the zero distance and
 * speed their units. All four fields must be injected before saveVideoWorkout is called.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Velocity
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.domain.UserDetails
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import java.util.UUID
import javax.inject.Inject

/**
 * Saves a video workout as an activity of its definition on the given day: one for each user the
 * coach selected, else one for the active user; logged (done) rather than planned when asked.
 * Each activity gets its new local id.
 */
class VideoWorkoutSaveInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var distanceUnit: DistanceUnit

    @Inject
    lateinit var velocityUnit: VelocityUnit

    suspend fun saveVideoWorkout(
        config: VideoWorkoutDetailActivity.Config,
        item: VideoWorkoutDetailItem,
        planDate: Timestamp,
        planToLog: Boolean
    ): List<Activity> = withContext(Dispatchers.IO) {
        // With two selected users, say 12 and 40, two activities are built; with no selection the
        // list falls back to the single active user.
        val userIds = config.selectedUsers.map { it.userId.toInt() }.ifEmpty { listOf(userDetails.getActiveUserId()) }
        // Each activity copies the item's id, duration and calories, takes the plan date and the
        // current time, and gets a fresh random UUID string, so rows for different users never
        // share that identifier.
        val activities = userIds.map { userId ->
            Activity(
                null, null, item.id.toInt(), userId, 0, 0,
                item.duration, planToLog, item.calories, Velocity(0f, velocityUnit), Distance(0f, distanceUnit), null,
                null, null, null, null, null,
                planDate, Timestamp.now(), mutableListOf(), SetType.REPS, null, null, null, null, false,
                UUID.randomUUID().toString(), null, null, true, false, null, null
            )
        }
        // Blocks until the insert emits, so the method returns only after the write; a failed
        // insert surfaces as an exception here. The returned list is the same objects that were
        // inserted.
        activityDataMapper.insert(activities).toBlocking().value()
        activities
    }
}
