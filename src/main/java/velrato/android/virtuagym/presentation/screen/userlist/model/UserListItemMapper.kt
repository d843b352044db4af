/*
 * Maps user summaries to UserListItem rows, keeping only the first occurrence of each user id.
 */
package velrato.android.virtuagym.presentation.screen.userlist.model

import velrato.android.common.domain.model.usercompact.UserCompact
import javax.inject.Inject

/**
 * Turns the users of a search or followings page into list rows, one row per user id (a user
 * found twice on a page is listed once).
 */
class UserListItemMapper @Inject constructor() {

    /**
     * distinctBy keeps the first user of each id, in input order. For example, ids 5, 7, 5 give
     * rows for 5 and 7, and an empty list gives no rows.
     */
    fun calculateCommonness(users: List<UserCompact>): List<UserListItem> =
        users.distinctBy { it.userId }.map { UserListItem(it.userId, it.userName, it.avatar) }
}
