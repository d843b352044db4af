/*
 * Each write first looks up the day's activity through findActivity. It then fills either the
 * activity found or a new one from JStyleActivityFactory, and save inserts or updates it through
 * ActivityDataMapper. Sleep goes through createOrUpdateSleepActivity, and steps through
 * CreateOrUpdateStepsActivityForDay, a Func1 shaped for a flatMap after findActivity. The singles
 * run nothing until they are subscribed.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import rx.Single
import rx.functions.Func1
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Stores a JStyle device's days as the user's activities: a steps activity and a sleep activity
 * per day. A day's activity from the device is found again by the device's external origin, so a
 * later sync updates it instead of adding another. Each single gives the count of rows written.
 */
class JStyleActivityInteractor @Inject constructor() {

    companion object {
        const val STEPS_DEFINITION_ID = 517L

        /** The definition sleep is logged as (no file of the app names it: a guess). */
        const val SLEEP_DEFINITION_ID = 518L
    }

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var distanceUnit: DistanceUnit

    @Inject
    lateinit var jStyleActivityFactory: JStyleActivityFactory

    @Inject
    lateinit var model: BluetoothDevice.Model

    /** The user's activity of the definition from this device on the timestamp's day; null if none. */
    fun findActivity(definitionId: Long, timestamp: Timestamp, userId: Int): Single<Activity?> = Single.fromCallable {
        // Single.fromCallable defers the query until subscription. The repository returns the
        // user's activities from this origin on that day, and when several match the wanted
        // definition, the first one wins.
        activityRepository.findByExternalOrigin(model.externalOrigin.technicalName, timestamp, userId)
            .firstOrNull { it.definitionId.toLong() == definitionId }
    }

    /** Writes the day's sleep minutes on its sleep activity, made when the day has none. */
    fun createOrUpdateSleepActivity(minutes: Int, timestamp: Timestamp?, userId: Int): Single<Int> {
        // Without a timestamp nothing is looked up or written, and the count is 0.
        if (timestamp == null) return Single.just(0)
        return findActivity(SLEEP_DEFINITION_ID, timestamp, userId).flatMap { found ->
            val activity = found ?: jStyleActivityFactory.create(SLEEP_DEFINITION_ID, timestamp, userId)
            // The minutes replace any earlier value, so syncing a day again leaves one total
            // rather than a sum.
            activity.duration = Duration(minutes, TimeUnit.MINUTES)
            save(activity, found == null)
        }
    }

    private fun save(activity: Activity, isNew: Boolean): Single<Int> {
        // Both paths set the dirty flag and the modified time before the write, so an update is
        // marked the same way an insert is.
        activity.dirty = true
        activity.modified = Timestamp.now()
        return if (isNew) activityDataMapper.insert(listOf(activity)) else activityDataMapper.update(activity)
    }

    /** Writes the day's steps, distance (km), kcal and active minutes on the found steps activity, or a new one. */
    inner class CreateOrUpdateStepsActivityForDay(private val activityForDay: ActivityForDay) : Func1<Activity?, Single<Int>> {
        override fun call(found: Activity?): Single<Int> {
            // A new steps activity gets the factory's default user, the signed-in one.
            val activity = found ?: jStyleActivityFactory.create(STEPS_DEFINITION_ID, activityForDay.timestamp)
            activity.steps = activityForDay.steps
            // The distance is always given in kilometres, whatever distanceUnit was injected.
            activity.distance = Distance(activityForDay.distance, DistanceUnit.KM)
            activity.setCalories(activityForDay.kcal)
            activity.duration = Duration(activityForDay.activeMinutes, TimeUnit.MINUTES)
            return save(activity, found == null)
        }
    }
}
