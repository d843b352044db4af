package velrato.android.features.habits.domain.model.habit

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * What a habit counts; technicalValue is its name in the database and the API, nameResId the one
 * shown.
 */
enum class HabitType(val technicalValue: String, val nameResId: Int) {
    STEPS("steps", R.string.habit_steps),
    CARDIO("cardio", R.string.habit_cardio),
    STRENGTH("strength", R.string.habit_strength);

    companion object {
        @JvmStatic
        fun fromTechnicalValue(value: String?): HabitType? = values().firstOrNull { it.technicalValue == value }
    }
}
