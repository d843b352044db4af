/*
 * create builds one Activity from the injected units, device model and repository, and does not
 * store it; callers such as JStyleActivityInteractor save it.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Velocity
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.devices.domain.model.BluetoothDevice
import java.util.UUID
import java.util.concurrent.TimeUnit
import velrato.android.common.domain.conversion.DistanceConverter
import javax.inject.Inject

/**
 * Makes the activities a JStyle device's days are stored as: done, unsynced activities of the user
 * (the signed-in one unless told) from the device model's external origin, placed last on their day.
 */
class JStyleActivityFactory @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var distanceUnit: DistanceUnit

    @Inject
    lateinit var velocityUnit: VelocityUnit

    @Inject
    lateinit var model: BluetoothDevice.Model

    @Inject
    lateinit var distanceConverter: DistanceConverter

    /**
     * userId defaults to userDetails.getUserId(), read again at each call. The repository gives
     * the order offset for that user and day. Every other argument is positional, in Activity's
     * constructor order: zero duration, zero velocity and zero distance in the injected units, the
     * given timestamp, Timestamp.now(), the model's external origin and a fresh random UUID
     * string. A parameter added to that constructor shifts every later value.
     */
    fun create(definitionId: Long, timestamp: Timestamp, userId: Int = userDetails.getUserId()): Activity = Activity(
        null, null, definitionId.toInt(), userId, activityRepository.getOrderOffsetForDay(userId, timestamp).toInt(), 0,
        Duration(0, TimeUnit.SECONDS), true, 0, Velocity(0f, velocityUnit), Distance(0f, distanceUnit), null, null, null,
        null, null, null, timestamp, Timestamp.now(), mutableListOf(), SetType.REPS, null, null, null, model.externalOrigin,
        false, UUID.randomUUID().toString(), null, null, true, false, null, null,
    )
}
