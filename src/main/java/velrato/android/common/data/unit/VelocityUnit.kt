/*
 * Speed units, kilometres or miles per hour, each with the string resource naming it.
 */
package velrato.android.common.data.unit

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** nameResId names the unit to the user. */
enum class VelocityUnit(val nameResId: Int) {
    KPH(R.string.unit_kph), MPH(R.string.unit_mph)
}
