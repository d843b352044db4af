/*
 * Keeps a coach's picked clients in an insertion-ordered set and turns them into weight records in
 * the coach's unit. addClient and removeClient match on the item id rather than on object
 * equality, so a different item object with the same id counts as the same client. Adding refuses
 * new picks once the cap is reached.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import javax.inject.Inject

/**
 * The clients a coach picks, in the order picked, up to [MAX_SELECTED_CLIENTS]; handed back as
 * the clients' user ids with their weights in the coach's unit.
 */
class CoachClientSelectInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    val selectedItems = LinkedHashSet<CoachClientListItem>()

    /** Refuses the client once the limit is reached; gives whether it was added. */
    fun addClient(item: CoachClientListItem): Boolean {
        // A client who is already picked reports true even when the cap is reached, so picking
        // them again never triggers the limit message.
        if (selectedItems.any { it.id == item.id }) return true
        if (selectedItems.size >= MAX_SELECTED_CLIENTS) return false
        selectedItems.add(item)
        return true
    }

    fun removeClient(item: CoachClientListItem) {
        selectedItems.removeAll { it.id == item.id }
    }

    /** Clients without a user account yet are left out. */
    fun getSelectedClientWeights(): MutableList<UserWeight> {
        val unit = userDetails.getWeightUnit()
        return selectedItems.mapNotNull { item -> item.client.userId?.let { UserWeight(it, item.client.weight, unit) } }.toMutableList()
    }

    companion object {
        const val MAX_SELECTED_CLIENTS = 20
    }
}
