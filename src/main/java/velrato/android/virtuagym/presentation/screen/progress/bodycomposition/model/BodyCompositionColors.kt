/*
 * Maps a metric type key to a colour resource, so that a metric's chart slice and its list dot
 * share one colour.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The colour resource of each body composition metric type, shared by the list and the chart. */
object BodyCompositionColors {

    /**
     * Absolute and percent keys of one kind share a colour, e.g. "fat" and "fat_mass". Any other
     * key, such as "weight" or "visceral", gets the fallback colour.
     */
    fun colorRes(bodyMetricType: String): Int = when (bodyMetricType) {
        "fat", "fat_mass" -> R.color.body_composition_fat
        "muscle_perc", "musclemass" -> R.color.body_composition_muscle
        "bodywater" -> R.color.body_composition_water
        "bonemass", "bonemass_percent" -> R.color.body_composition_bone
        else -> R.color.body_composition_other
    }
}
