package velrato.android.common.domain.model.gender

enum class Gender(val initial: String) {
    MALE("m"),
    FEMALE("f"),
    OTHER("o")
}
