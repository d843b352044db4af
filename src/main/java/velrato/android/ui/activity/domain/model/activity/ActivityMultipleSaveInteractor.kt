/*
 * Builds activities with ActivityFactory for every weight times every chosen definition, sets the
 * plan fields for the target, and inserts them in one batch. Day and plan-instance saves suspend
 * until the insert ends; the template path returns an Rx Single. When the flow config has no
 * weights, the signed-in user's weight is used.
 */
package velrato.android.ui.activity.domain.model.activity

import androidx.core.util.Pair
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.await
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import javax.inject.Inject

/**
 * Adds the activities picked in the browser (by definition id) as new activities: to a day, to a
 * plan instance, or as templates to a workout's day. A coach's flow may carry several users'
 * weights: each of them gets the activities.
 */
class ActivityMultipleSaveInteractor @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun saveToDay(selection: ActivityBrowserResult.Selection, day: Timestamp): List<Activity> =
        insert(create(selection.activityIds, day, weightsOf(selection)))

    suspend fun saveToPlanInstance(selection: ActivityBrowserResult.Selection, day: Timestamp, planInstanceIds: Pair<Long, Long>): List<Activity> =
        insert(create(selection.activityIds, day, weightsOf(selection)).onEach {
            it.planInstanceLocalId = planInstanceIds.first
            it.planInstanceId = planInstanceIds.second.takeIf { id -> id != 0L }
        })

    /** Templates (no date) of the definitions on the day of the workout. */
    fun addToPlanDefinition(definitionIds: List<Long>, planDefinitionLocalId: Long, dayId: Int): Single<List<Activity>> {
        // Templates always use only the signed-in user's weight; now serves just as a creation day
        // and is cleared below.
        val activities = create(definitionIds, Timestamp.now(), listOf(currentUserWeight())).onEach {
            it.planDefinitionLocalId = planDefinitionLocalId
            it.dayId = dayId
            it.timestamp = null
        }
        // Emits the built activities, not the insert's result.
        return activityDataMapper.insert(activities).map { activities }
    }

    /**
     * Grouped by weight: 2 weights and 3 ids give 6 activities, with the 3 for the first weight
     * first. Ids whose factory result has no activity are dropped.
     */
    private fun create(definitionIds: List<Long>, day: Timestamp, weights: List<UserWeight>): List<Activity> =
        weights.flatMap { weight ->
            definitionIds.mapNotNull { activityFactory.createActivity(it, day, false, 0, weight).activity }
        }

    private suspend fun insert(activities: List<Activity>): List<Activity> {
        // Suspends until the whole batch is inserted.
        activityDataMapper.insert(activities).await()
        return activities
    }

    /**
     * An empty list of weights falls back to the signed-in user alone.
     */
    private fun weightsOf(selection: ActivityBrowserResult.Selection): List<UserWeight> =
        selection.flowConfig.userWeights.ifEmpty { listOf(currentUserWeight()) }

    private fun currentUserWeight(): UserWeight =
        UserWeight(userDetails.getUserId().toLong(), userDetails.getWeight()?.value, userDetails.getWeightUnit())
}
