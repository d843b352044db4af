package velrato.android.common.domain.model.group

/**
 * A group of users. excludeCurrentUser leaves the signed-in user out of its member list.
 */
class Group(val excludeCurrentUser: Boolean)
