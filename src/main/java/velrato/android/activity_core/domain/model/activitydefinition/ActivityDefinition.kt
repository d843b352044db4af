/*
 * Holds one library definition together with checks derived from its type. The constructor values
 * come from a stored row or from the API, and the mutable flags below are filled in after
 * construction.
 */
package velrato.android.activity_core.domain.model.activitydefinition

import velrato.android.activity_core.domain.model.activity.set.SetType

/**
 * An exercise or cardio activity as defined in the library (a row of activitydef). id is the
 * remote actdefid that activities refer to; met is the energy use relative to rest that the
 * calorie calculation multiplies by the user's weight and the time.
 */
class ActivityDefinition(
    val id: Int,
    val clubId: Long?,
    val name: String,
    val type: Type,
    val category: String?,
    val thumbnail: String?,
    val difficulty: Int,
    val met: Float,
    val usesDistance: Boolean,
    val defaultDuration: Int,
    val restPeriod: Int,
    val defaultSetType: SetType,
    val isProOnly: Boolean,
    val deleted: Boolean,
    val modified: Long,
) : java.io.Serializable {

    /**
     * Type has only two entries, so exactly one of isCardio and isStrength is true.
     */
    fun isCardio(): Boolean = type == Type.CARDIO

    /**
     * A strength definition counts its sets as defaultSetType says, and it is time based only when
     * that type is SECONDS.
     */
    fun isStrength(): Boolean = type == Type.STRENGTH

    /** A cardio activity that logs a distance (tracked by GPS or entered). */
    fun hasDistance(): Boolean = isCardio() && usesDistance

    /** Logged by time: cardio, or strength sets counted in seconds. */
    fun isTimeBased(): Boolean = isCardio() || defaultSetType == SetType.SECONDS

    /**
     * The user may change the definition itself; the library's rows name no owner, so it is set
     * by whoever makes a definition of the user's own.
     */
    var isEditable: Boolean = false

    /**
     * The library's flags (activitydef readonly, addable, content_type): the activity browser offers
     * only an addable definition that is not read-only, of content type 0 (1 is a video workout).
     */
    var isReadonly: Boolean = false
    var isAddable: Boolean = false
    /**
     * contentType is kept as a plain Int, so values other than 0 and 1 pass through unchanged.
     */
    var contentType: Int = 0

    /** The video of a club video workout (activitydef external_content_id), null for none. */
    var externalContentId: Long? = null

    /** The muscle groups the activity trains most and also; null when the library names none. */
    var primaryMuscleGroups: List<String>? = null
    var secondaryMuscleGroups: List<String>? = null
}
