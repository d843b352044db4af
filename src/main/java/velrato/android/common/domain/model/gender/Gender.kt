package velrato.android.common.domain.model.gender

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** initial is the letter the server uses; nameResId names the gender to the user. */
enum class Gender(val initial: String, val nameResId: Int) {
    MALE("m", R.string.gender_male),
    FEMALE("f", R.string.gender_female),
    OTHER("o", R.string.gender_other)
}
