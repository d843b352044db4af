/*
 * Holds one value a user gives to link an account to a club; its type decides whether an input
 * field is needed and whether only digits are allowed.
 */
package velrato.android.common.domain.model.club.member

/**
 * A value that identifies a club member when an account is connected to a club, such as a
 * birthday or a member number.
 */
class ClubMemberIdentifier(val type: Type, val input: String) {

    /**
     * value is the name a club's configuration uses for the type. EMAIL has no field of its own:
     * its value is the account email.
     */
    enum class Type(val value: String, val hasIdentifierInputField: Boolean, val onlyDigits: Boolean) {
        EMAIL("email", false, false),
        BIRTHDAY("birthday", true, false),
        /**
         * Only MEMBER_NUMBER restricts input to digits; BIRTHDAY has a field but accepts any text.
         */
        MEMBER_NUMBER("member_number", true, true);

        /**
         * fromValue compares exactly, so "Email" or " email" both give null.
         */
        companion object {
            /** An unknown or empty value gives null: no identifier of that kind is asked. */
            @JvmStatic
            fun fromValue(value: String?): Type? = values().firstOrNull { it.value == value }
        }
    }
}
