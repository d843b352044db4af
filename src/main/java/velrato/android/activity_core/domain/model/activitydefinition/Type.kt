/*
 * The two kinds of definition, keyed by the stored activitytype id.
 */
package velrato.android.activity_core.domain.model.activitydefinition

/**
 * The kind of an activity definition, as stored in its activitytype column: a cardio activity is
 * logged by duration, a strength exercise by sets.
 */
enum class Type(val id: Int) {
    CARDIO(0),
    STRENGTH(1);

    class UnknownActivityDefinitionType(id: Int) : Exception("Unknown activity definition type: $id")

    companion object {

        @JvmStatic
        @Throws(UnknownActivityDefinitionType::class)
        fun fromId(id: Int): Type = values().firstOrNull { it.id == id } ?: throw UnknownActivityDefinitionType(id)
    }
}
