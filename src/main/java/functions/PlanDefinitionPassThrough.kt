/*
 * An Rx Func1 that emits a pair made of a fixed plan definition, which may be null, and either the
 * upstream value or its list size.
 */
package functions

import rx.functions.Func1
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition

/**
 * Passes the plan definition on once the work before it is done, paired with what that work gave:
 * mode 2 pairs it with the results themselves, any other mode with how many there were (as a
 * Long), matching what the callers emit when there is no definition.
 */
class PlanDefinitionPassThrough(private val planDefinition: PlanDefinition?, private val mode: Int) : Func1<Any?, Pair<PlanDefinition?, Any>> {

    /**
     * Mode 2 turns a null input into an empty list. In any other mode, a null or non-list input
     * counts as 0, so a three-item list gives 3L.
     */
    override fun call(results: Any?): Pair<PlanDefinition?, Any> = when (mode) {
        2 -> Pair(planDefinition, results ?: emptyList<Any>())
        else -> Pair(planDefinition, ((results as? List<*>)?.size ?: 0).toLong())
    }
}
