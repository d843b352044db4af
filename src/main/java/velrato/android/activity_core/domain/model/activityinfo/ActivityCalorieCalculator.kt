/*
 * Works out an activity's kcal from three injected collaborators: the user's details give the
 * weight, the converter turns it into kilograms, and the duration calculator gives the active
 * time. Both public calculate overloads end in the private one, which gives 0 when the info has no
 * activity.
 */
package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.model.user.UserWeight
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * The calories an activity burns: its definition's MET times the user's weight in kilograms
 * times the active hours (rests not counted), rounded to whole kcal.
 */
class ActivityCalorieCalculator @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var weightConverter: WeightConverter

    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator

    /** 0 for a definition not logged yet. */
    fun calculate(activityInfo: ActivityInfo): Int = calculate(activityInfo, userDetails.weight)

    /** For another person than the user (a club member): an unknown weight burns nothing. */
    fun calculate(activityInfo: ActivityInfo, weight: UserWeight): Int = calculate(activityInfo, Weight(weight.weight ?: 0f, weight.unit))

    /**
     * Example: a MET of 8, a weight of 70 kg and 1800 active seconds give 8 × 70 × 0.5 = 280 kcal.
     * roundToInt rounds ties upward, so 280.5 becomes 281.
     */
    private fun calculate(activityInfo: ActivityInfo, weight: Weight): Int {
        val activity = activityInfo.activity ?: return 0
        val hours = activityDurationCalculator.calculate(activity, activityInfo.definition, false).inSeconds / 3600f
        return (activityInfo.definition.met * weightConverter.toKilograms(weight) * hours).roundToInt()
    }
}
