package velrato.android.virtuagym.presentation.screen.club.finder.view.list

/** A club of the club finder tapped, in its list or its footer on the map. */
class ClubFinderListItemClicked(val item: ClubFinderListItem)
