/*
 * Loads everything the workout detail screen shows for one plan definition and turns it into list
 * items. retrieveWorkoutDetail starts three Singles: the definition, the cached goals, and the
 * plan's activity rows joined with their definitions. It zips them through CreateItems, which runs
 * once all three emit. CreateItems builds the header item, then a day header followed by that
 * day's activities for each workout day, and passes the whole list to the linked-activities
 * grouper. The Result is null when no plan definition was found, and a failure in any source fails
 * the whole Single.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.internal.mlkit_vision_common.a_2
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.LinkedActivitiesListItemGrouper
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Single
import rx.functions.Func3

@StabilityInferred(parameters = 0)
class WorkoutDetailRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var headerItemMapper: WorkoutDetailHeaderItemMapper

    @Inject
    lateinit var activityItemRepository: WorkoutDetailActivityItemRepository

    @Inject
    lateinit var linkedActivitiesListItemGrouper: LinkedActivitiesListItemGrouper

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    fun retrieveWorkoutDetail(planDefinitionLocalId: Long): Single<Result?> {
        val planDefinitionObservable = planDefinitionRepository.findById(planDefinitionLocalId)
        val getGoalsFromCache = goalRetrieveInteractor.retrieveGoals()
        // Join condition between the two tables listed in FROM: each activity row is matched to
        // the definition row whose actdefid equals its activity definition id.
        val where = (
                activityItemRepository.activityColumn(ActivityTable.activityDefinitionId) +
                    " = " +
                    activityItemRepository.activityDefinitionColumn("actdefid")
                )
        val builder = SqlQueryBuilder()
        builder.select(
            activityItemRepository.activityColumn("*"),
            activityItemRepository.activityDefinitionColumn("name"),
            activityItemRepository.activityDefinitionColumn("actdefid"),
            activityItemRepository.activityDefinitionColumn("thumbnail"),
            activityItemRepository.activityDefinitionColumn("thumbnail_female"),
            activityItemRepository.activityDefinitionColumn("pro"),
            activityItemRepository.activityDefinitionColumn("equipment"),
            activityItemRepository.activityDefinitionColumn("activitytype"),
            activityItemRepository.activityDefinitionColumn("met"),
            activityItemRepository.activityDefinitionColumn("musc_prim_keys"),
            activityItemRepository.activityDefinitionColumn("musc_sec_keys")
        )
        builder.from("actinst", "activitydef")
        builder.where(where)
        // Keeps only rows of this plan definition whose timestamp is null and which are not
        // flagged deleted.
        builder.and(activityItemRepository.activityColumn(ActivityTable.planDefinitionLocalId))
        builder.isEqualTo(planDefinitionLocalId)
        builder.and(activityItemRepository.activityColumn(ActivityTable.timestamp))
        builder.isNull()
        builder.and(activityItemRepository.activityColumn(ActivityTable.deleted))
        builder.isEqualTo(0)
        // Sorting by day and then by order matters. groupBy in CreateItems keeps first-seen order,
        // so day headers are numbered by ascending dayId and activities keep their order within a
        // day.
        builder.orderBy(
            activityItemRepository.activityColumn(ActivityTable.dayId) + " ASC",
            activityItemRepository.activityColumn(ActivityTable.ord) + " ASC"
        )
        val query = builder.build()
        // Rows are turned into WorkoutDetailActivityItem objects with the repository's mapper.
        val activityItemsObservable = a_2.u(query).map(
            MapCursorToEntitiesFunction<WorkoutDetailActivityItem>(activityItemRepository.mapper)
        )
        return RxJavaExtensionsUtils.applySchedulers(
            Single.zip(
                planDefinitionObservable,
                getGoalsFromCache,
                activityItemsObservable,
                CreateItems()
            )
        )
    }

    @StabilityInferred(parameters = 0)
    class Result(val planDefinition: PlanDefinition, numOfDays: Int, val items: List<ListItem>) {
        val name = planDefinition.name
        val hasMultipleDays = numOfDays > 1
    }

    inner class CreateItems : Func3<PlanDefinition?, List<Goal>, List<WorkoutDetailActivityItem>, Result?> {

        override fun call(
            definition: PlanDefinition?,
            goals: List<Goal>,
            activityItems: List<WorkoutDetailActivityItem>
        ): Result? {
            return if (definition != null) {
                // Replaces the definition's goal with the cached goal of the same id, mutating the
                // passed definition. This happens before the header item copies goal. With no
                // match, the goal stays as it was.
                val goal = goals.find { it.id == definition.goal.id }
                if (goal != null) definition.goal = goal

                val items = ArrayList<ListItem>()
                // Counts distinct day indexes, not rows: indexes 0, 0, 1, 2, 2 give 3 days.
                val numOfDays = activityItems.map { it.dayIndex }.toSet().size
                // Null or empty equipment falls back to the no-equipment string.
                val equipmentString = definition.equipment.takeUnless { TextUtils.isEmpty(it) }
                    ?: headerItemMapper.resourceRetriever.getString(R.string.workouts_no_equipment)
                // Builds one muscle group item per activity, carrying its duration in seconds from
                // the calculator with the last flag false. Each activity must be non-null or this
                // throws.
                val muscleGroups = activityItems.map {
                    val other = ActivityDurationCalculator().calculate(it.activity!!, it.activityDefinition, false)
                    MuscleGroupsView.MuscleGroupItem(
                        it.primaryMuscleGroups,
                        it.secondaryMuscleGroups,
                        other.getInSeconds()
                    )
                }
                val headerDuration = Duration(definition.durationSeconds, TimeUnit.SECONDS)
                headerDuration.round()

                // With one day or none, the text is the formatted duration alone. With 3 days it
                // becomes that text, a newline, the distributed-over string and the plural for 3
                // days.
                val formattedHeaderDuration =
                    headerItemMapper.durationFormatter.format(
                        headerDuration,
                        DurationFormatter.DurationFormat.SHORT,
                        TimeUnit.MINUTES
                    ).let {
                        if (numOfDays <= 1) return@let it
                        String.format(
                            "\n%s %s",
                            headerItemMapper.resourceRetriever.getString(R.string.workout_duration_distributed_over),
                            headerItemMapper.resourceRetriever.getQuantityString(R.plurals.day_plural, numOfDays, numOfDays)
                        ).let { suffix -> it + suffix }
                    }
                // Total exercise count across all days, summed from each item's count.
                val count = activityItems.sumBy { it.count }
                items.add(WorkoutDetailHeaderItem(definition, equipmentString, muscleGroups, formattedHeaderDuration, count))

                // day is the position of the group plus one, while name is looked up by the actual
                // dayIndex. So indexes 0 and 2 become days 1 and 2, named from dayNames[0] and
                // dayNames[2], and a missing name is null.
                val dayItems = activityItems.groupBy { it.dayIndex }.entries.flatMapIndexed { idx, entry ->
                    val day = idx + 1
                    val name = definition.dayNames.getOrNull(entry.key)
                    val exerciseCount = entry.value.sumBy { it.count }
                    // Sums per-activity durations in seconds with the calculator's last flag true,
                    // unlike the false used for the muscle group items.
                    val dayDuration = entry.value.fold(0) { prev, item ->
                        prev + ActivityDurationCalculator().calculate(item.activity!!, item.activityDefinition, true).getInSeconds()
                    }
                    // Each group becomes its day header followed by that day's activity items in
                    // query order.
                    return@flatMapIndexed arrayListOf<ListItem>(
                        WorkoutDetailDayHeaderItem(
                            day,
                            name,
                            exerciseCount,
                            Duration(dayDuration.toLong(), TimeUnit.SECONDS),
                            entry.value.sumBy { it.activity!!.kcal }
                        )
                    ).apply {
                        addAll(entry.value)
                    }
                }
                items.addAll(dayItems)

                // The grouper gets the full list, header rows included, with a lambda that builds
                // a LinkedActivitiesListItem from its argument.
                val groupedItems = linkedActivitiesListItemGrouper.group(items) { LinkedActivitiesListItem(it) }

                Result(definition, numOfDays, groupedItems)
            } else {
                // A missing definition yields a null Result rather than an error.
                null
            }
        }
    }
}
