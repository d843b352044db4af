/*
 * The units a Weight can hold, each with the string resource naming it.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** nameResId names the unit to the user. */
enum class WeightUnit(val nameResId: Int) {
    KG(R.string.unit_kg), LBS(R.string.unit_lbs)
}
