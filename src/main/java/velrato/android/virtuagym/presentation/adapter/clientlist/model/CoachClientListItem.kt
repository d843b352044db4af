/*
 * Wraps a coach client with a selection flag that the list adapter flips in place and compares in
 * its diff.
 */
package velrato.android.virtuagym.presentation.adapter.clientlist.model

import velrato.android.coaching.domain.model.client.CoachClient

/**
 * A row of the coach's client list: the client and whether it is picked. The id is the client's
 * local member id, which stays the same across reloads of the list.
 */
class CoachClientListItem(val client: CoachClient) {

    val id: Long
        get() = client.localMemberId

    /**
     * Starts unselected for every new item.
     */
    var isSelected: Boolean = false
}
