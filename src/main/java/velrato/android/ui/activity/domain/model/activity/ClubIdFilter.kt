/*
 * Func1 whose behaviour caseIndex picks: 0 and 1 return the stored values list whatever the input,
 * and any other index keeps, in input order, the ClubSwitcherItems from the input list whose
 * clubId is in values.
 */
package velrato.android.ui.activity.domain.model.activity

import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import rx.functions.Func1

class ClubIdFilter(private val values: List<Any?>, private val caseIndex: Int) : Func1<Any?, Any?> {

    override fun call(p0: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                p0 as Int?
                values
            }
            1 -> values
            else -> {
                val result = mutableListOf<ClubSwitcherItem>()
                (p0 as List<*>).forEach { item ->
                    val clubItem = item as ClubSwitcherItem
                    // contains compares with equals, so a boxed Int id never matches a boxed Long
                    // one.
                    if (values.contains(clubItem.clubId)) {
                        result.add(clubItem)
                    }
                }
                result
            }
        }
    }
}
