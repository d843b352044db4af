package velrato.android.virtuagym.presentation.screen.club.switcher.model

/** A club of the user, as the club switcher lists it; the primary club is marked. */
class ClubSwitcherItem(
    val clubId: Long,
    val name: String,
    val logoUrl: String?,
    val isPrimary: Boolean
)
