/*
 * The units a distance can be given in, each with the string resource that names it.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** nameResId names the unit to the user. */
enum class DistanceUnit(val nameResId: Int) {
    KM(R.string.unit_km), MILES(R.string.unit_miles)
}
