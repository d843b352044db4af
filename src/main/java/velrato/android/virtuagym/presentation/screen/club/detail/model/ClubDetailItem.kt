package velrato.android.virtuagym.presentation.screen.club.detail.model

import java.io.Serializable

/**
 * The club that the club detail screen shows, handed to it in its intent; the club finder hides the
 * detail screen's own club finder button when it opens one.
 */
class ClubDetailItem(
    val clubId: Long,
    val name: String,
    var showClubFinderButton: Boolean = true
) : Serializable
