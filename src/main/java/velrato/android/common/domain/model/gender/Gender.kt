/*
 * Genders as the server codes them by one letter, with the string and, for two of them, the icon
 * used to show them. fromInitial decodes a stored or received letter.
 */
package velrato.android.common.domain.model.gender

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** initial is the letter the server uses; nameResId names the gender to the user. */
enum class Gender(val initial: String, val nameResId: Int) {
    MALE("m", R.string.gender_male),
    FEMALE("f", R.string.gender_female),
    OTHER("o", R.string.gender_other),
    PREFER_NOT_TO_SAY("x", R.string.gender_prefer_not_to_say),
    UNKNOWN("u", R.string.gender_unknown);

    /** The icon shown beside a coach client's age; null where the gender has none. */
    val drawableResId: Int?
        get() = when (this) {
            MALE -> R.drawable.ic_gender_male
            FEMALE -> R.drawable.ic_gender_female
            else -> null
        }

    /**
     * Matching is exact and case-sensitive: "f" gives FEMALE, but "F" gives UNKNOWN.
     */
    companion object {
        /** An unknown or missing initial gives UNKNOWN. */
        @JvmStatic
        fun fromInitial(initial: String?): Gender = values().firstOrNull { it.initial == initial } ?: UNKNOWN
    }
}
