/*
 * Turns one day of a plan definition's template activities into new dated actinst rows. execute
 * opens a transaction; plan reads the template rows, picks the day, builds one new Activity per
 * template row, sets its calories and inserts it. The commit happens only if every step succeeds.
 * The constructor values and the injected collaborators are its only state.
 */
package velrato.android.activity_core.domain.db.activity.operation

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.activity_core.injection.ActivityCoreInjector
import velrato.android.common.injection.CommonInjector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import java.util.UUID
import javax.inject.Inject

/**
 * Plans one workout day of a plan on a date: the activities of the plan's day at dayIndex (its
 * days in the order of their day ids) are copied, not done, onto the date, in the plan instance,
 * for the user of the weight, with the calories they burn at that weight.
 */
class CreatePlannedActivitiesForDay(
    private val planDefinitionLocalId: Long,
    private val dayIndex: Int,
    private val planInstanceLocalId: Long,
    private val date: Timestamp,
    private val userWeight: UserWeight
) {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Must run during construction, because plan reads every lateinit field and an uninjected one
     * throws on first use.
     */
    init {
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    /** Gives the planned activities, with their new local ids; none for a day the plan doesn't have. */
    fun execute(): Single<List<Activity>> = Single.fromCallable {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // If plan throws, setTransactionSuccessful is skipped, so endTransaction rolls back every
        // row inserted so far and fromCallable emits the error instead of a partial list.
        database.beginTransaction()
        try {
            val planned = plan(database)
            database.setTransactionSuccessful()
            planned
        } finally {
            database.endTransaction()
        }
    }

    private fun plan(database: android.database.sqlite.SQLiteDatabase): List<Activity> {
        val planned = ArrayList<Activity>()
        val planActivities = activityRepository.getPlanActivities(planDefinitionLocalId)
        // Days are numbered by the sorted distinct day ids, with null sorting as 0. Template day
        // ids 7, 3, 7, 5 give [3, 5, 7], so dayIndex 1 picks day 5 and dayIndex 3 picks nothing.
        val dayIds = planActivities.map { it.dayId }.distinct().sortedBy { it ?: 0 }
        // An index outside the days returns an empty list, and the transaction still commits with
        // nothing written.
        if (dayIndex !in dayIds.indices) return planned
        val dayId = dayIds[dayIndex]
        planActivities.filter { it.dayId == dayId }.sortedBy { it.order }.forEach { planActivity ->
            val activity = Activity(
                null, null, planActivity.definitionId, userWeight.userId.toInt(), planActivity.order, planActivity.restAfterExercise,
                planActivity.duration, false, 0, planActivity.speed, planActivity.distance, planActivity.coachNote,
                null, planActivity.steps, planDefinitionLocalId, planActivity.planId, planActivity.dayId,
                date, Timestamp.now(), planActivity.sets, planActivity.setType, null, planInstanceLocalId, null, null, false,
                UUID.randomUUID().toString(), null, null, true, planActivity.linkedToNextInOrder, null, null
            )
            // Calories are set only when the definition is stored; otherwise the copy keeps the
            // value the constructor gave it.
            activityInfoRepository.activityDefinitionRepository.getActivityDefinition(activity.definitionId)?.let { definition ->
                activity.setCalories(activityCalorieCalculator.calculate(ActivityInfo(activity, definition), userWeight))
            }
            // insertOrThrow throws instead of returning -1, and the new row id is written onto the
            // same object that goes into the returned list.
            activity.id = database.insertOrThrow("actinst", null, activityRepository.activityMapper.toDatabaseValues(activity))
            planned.add(activity)
        }
        return planned
    }
}
