package velrato.android.virtuagym.presentation.screen.userlist.model

import java.io.Serializable

/**
 * One row of a user list; screens hand it on as Gson JSON (e.g. the picked user of the search).
 */
data class UserListItem(
    val userId: Int,
    val fullName: String = "",
    val imageUrl: String? = null
) : Serializable
