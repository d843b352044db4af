/*
 * Builds the summary items of a finished training from its activity infos. It counts activities
 * and sets, sums lifted weight and distance, formats each figure and pairs it with its option's
 * label. The injected fields must be set before createSummaryItems is called.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.model

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.presentation.resource.ResourceRetriever
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Works out the figures of a finished training: its duration, the activities done, the distance
 * covered, the weight lifted (repetitions times weight, in the user's weight unit) and the sets
 * done, and the muscle overview unless the screen leaves it out.
 */
class TrainingSummaryOptionsInteractor @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var userDetails: UserDetails

    fun createSummaryItems(activityInfos: List<ActivityInfo>, hideMuscleOverview: Boolean, durationSeconds: Long): List<TrainingSummaryItem> {
        // Only infos that carry an activity are counted; a definition without one adds nothing.
        val activities = activityInfos.mapNotNull { it.activity }
        // Only strength definitions contribute sets, and an info without an activity contributes
        // none. All of these sets count for SETS_DONE, whatever their reps unit.
        val strengthSets = activityInfos.filter { it.definition.isStrength() }.flatMap { it.activity?.sets ?: listOf() }
        val weightUnit = userDetails.getWeight().unit
        // Only sets counted in repetitions add weight, each adding reps times its intensity in
        // kilograms; for example, 3 sets of 10 reps at 20 kg sum to 600.
        val liftedKilograms = strengthSets.filter { it.repsUnit == SetType.REPS }
            .sumOf { it.reps * WeightConverter().toKilograms(it.intensity).toDouble() }
        // The sum stays in kilograms for KG users; any other unit gets a single conversion of the
        // total to pounds.
        val lifted = if (weightUnit == WeightUnit.KG) liftedKilograms else WeightConverter().toLbs(liftedKilograms.toFloat()).toDouble()
        // Distance adds up only definitions that use distance; a missing activity or distance
        // counts as 0.
        val distance = activityInfos.filter { it.definition.usesDistance }.sumOf { it.activity?.distance?.value?.toDouble() ?: 0.0 }

        // Fixed order: duration, activities, distance, weight, sets. Distance uses Locale.ENGLISH,
        // so it always has a dot and one decimal, for example 12.34 shows as 12.3. Weight is
        // rounded to a whole number and followed by the unit's name.
        val items = arrayListOf(
            item(TrainingSummaryOption.DURATION, durationFormatter.format(Duration(durationSeconds, TimeUnit.SECONDS))),
            item(TrainingSummaryOption.ACTIVITIES, activities.size.toString()),
            item(TrainingSummaryOption.DISTANCE, String.format(Locale.ENGLISH, "%.1f", distance)),
            item(TrainingSummaryOption.WEIGHT_LIFTED, "${Math.round(lifted)} ${resourceRetriever.getString(weightUnit.nameResId)}"),
            item(TrainingSummaryOption.SETS_DONE, strengthSets.size.toString())
        )
        // The muscle overview comes last and has an empty value.
        if (!hideMuscleOverview) items.add(item(TrainingSummaryOption.MUSCLE_OVERVIEW, ""))
        return items
    }

    /**
     * The label comes from the option's resource, and isSelected defaults to true, so every item
     * starts out chosen.
     */
    private fun item(option: TrainingSummaryOption, value: String) =
        TrainingSummaryItem(option, value, resourceRetriever.getString(option.labelResId))
}
