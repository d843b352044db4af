/*
 * Wraps a club so one object serves both as a list row and as a map cluster item titled by the
 * club name. getPosition throws when the club has no latLng.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import velrato.android.common.domain.model.club.Club

/** A club of the club finder: a row of its list and, where the club has a location, a marker on its map. */
class ClubFinderListItem(val club: Club) : ClusterItem {

    override fun getPosition(): LatLng = club.latLng!!.let { LatLng(it.first, it.second) }

    override fun getTitle(): String = club.name
}
