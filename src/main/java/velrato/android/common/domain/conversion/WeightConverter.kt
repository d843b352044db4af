/*
 * Converts between kilograms and pounds with the kilograms in one pound; for example, 100 lbs give
 * about 45.36 kg, and 100 kg give about 220.46 lbs.
 */
package velrato.android.common.domain.conversion

import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import javax.inject.Inject

class WeightConverter @Inject constructor() {

    fun toLbs(kg: Float): Float = kg / KILOGRAMS_PER_POUND
    /**
     * Any unit other than LBS is taken to be kilograms already and returned unchanged.
     */
    fun toKilograms(weight: Weight): Float = if (weight.unit == WeightUnit.LBS) weight.value * KILOGRAMS_PER_POUND else weight.value

    /** The weight in pounds; a weight in pounds stays as it is. */
    fun toImperial(weight: Weight): Weight = if (weight.unit == WeightUnit.LBS) weight else Weight(toLbs(weight.value), WeightUnit.LBS)

    companion object {
        private const val KILOGRAMS_PER_POUND = 0.45359237f
    }
}
