/*
 * Maps a stored exertion id to a level and to the string resources that describe it, with separate
 * wording for strength and cardio activities. All levels share the same selected and unselected
 * icons, so only the selection state changes the icon.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Rate of perceived exertion of a logged activity, stored by its id. The levels run from the
 * lightest to the hardest, in the order the editor's picker shows them.
 */
enum class ActivityRpe(val id: Int, private val descriptionStrengthResId: Int, private val descriptionCardioResId: Int) {
    /**
     * The ids are persisted in the rpe column, so renumbering an entry changes how stored
     * activities read back. fromId returns null for an id that no entry has.
     */
    VERY_EASY(1, R.string.rpe_description_strength_1, R.string.rpe_description_cardio_1),
    EASY(2, R.string.rpe_description_strength_2, R.string.rpe_description_cardio_2),
    MODERATE(3, R.string.rpe_description_strength_3, R.string.rpe_description_cardio_3),
    HARD(4, R.string.rpe_description_strength_4, R.string.rpe_description_cardio_4),
    MAXIMAL(5, R.string.rpe_description_strength_5, R.string.rpe_description_cardio_5);

    fun getSelectedDrawableResId(): Int = R.drawable.ic_rpe_selected

    fun getUnselectedDrawableResId(): Int = R.drawable.ic_rpe_unselected

    fun getDescriptionStrengthResId(): Int = descriptionStrengthResId

    fun getDescriptionCardioResId(): Int = descriptionCardioResId

    companion object {
        /** The level stored under id; none for a null or unknown id. */
        @JvmStatic
        fun fromId(id: Int?): ActivityRpe? = values().firstOrNull { it.id == id }
    }
}
