/*
 * Maps each error type string the server sends to the message resource shown for it. Several types
 * share one message: the four email validation types all show api_error_email_invalid, and all
 * four password types show api_error_password_invalid.
 */
package velrato.android.common.domain.api

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The errors that the API names in an error answer's "errors" list (by their "type"), with the text
 * shown for each.
 */
enum class ApiError(val technicalName: String, val messageId: Int) {
    /**
     * Both identifier errors show the same invalid-identifier message.
     */
    MEMBERS_IDENTIFIER_REQUIRED("members_identifier_required", R.string.api_error_identifier_invalid),
    MEMBER_IDENTIFIER_INVALID("member_identifier_invalid", R.string.api_error_identifier_invalid),
    EMAIL_INVALID("email_invalid", R.string.api_error_email_invalid),
    EMAIL_TOO_SHORT("email_too_short", R.string.api_error_email_invalid),
    EMAIL_TOO_LONG("email_too_long", R.string.api_error_email_invalid),
    EMAIL_REQUIRED("email_required", R.string.api_error_email_invalid),
    PASSWORD_INVALID_CHARS("password_invalid_chars", R.string.api_error_password_invalid),
    PASSWORD_TOO_LONG("password_too_long", R.string.api_error_password_invalid),
    PASSWORD_TOO_SHORT("password_too_short", R.string.api_error_password_invalid),
    PASSWORD_REQUIRED("password_required", R.string.api_error_password_invalid),
    MEMBER_HAS_USER("member_has_user", R.string.api_error_member_has_user),
    EMAIL_IN_USE("email_in_use", R.string.api_error_email_in_use),
    /**
     * The connect-allowed variant shows the same text as a plain email-in-use error.
     */
    EMAIL_IN_USE_CONNECT("email_in_use_connect_allowed", R.string.api_error_email_in_use),
    UNEXPECTED("unexpected", R.string.api_error_unexpected)
}
