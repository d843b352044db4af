/*
 * Physical conditions a profile can hold, each with its stored text and the string shown for it.
 */
package velrato.android.common.domain.model.physicalcondition

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** technicalName is what the "profile.physical_condition" pref stores; nameResId names it to the user. */
enum class PhysicalCondition(val technicalName: String, val nameResId: Int) {
    NONE("none", R.string.physical_condition_none),
    WHEELCHAIR("wheelchair", R.string.physical_condition_wheelchair)
}
