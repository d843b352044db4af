package velrato.android.features.habits.domain.model.habit

/**
 * What a habit counts; technicalValue is its name in the database and the API.
 */
enum class HabitType(val technicalValue: String) {
    STEPS("steps"),
    CARDIO("cardio"),
    STRENGTH("strength");

    companion object {
        @JvmStatic
        fun fromTechnicalValue(value: String?): HabitType? = values().firstOrNull { it.technicalValue == value }
    }
}
