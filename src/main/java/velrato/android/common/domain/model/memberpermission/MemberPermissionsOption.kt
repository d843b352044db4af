/*
 * Member actions that coach permissions can allow, one per constant.
 */
package velrato.android.common.domain.model.memberpermission

/**
 * An action on club members that a coach's member permissions allow or not.
 */
enum class MemberPermissionsOption {
    ADD_OR_SUBTRACT_CREDITS,
    CREATE_MEMBER,
    EDIT_MEMBER
}
