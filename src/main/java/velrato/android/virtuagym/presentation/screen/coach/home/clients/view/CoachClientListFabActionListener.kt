/*
 * Handles clicks on the coach client list's floating action menu entries. One listener is created
 * per entry, and its fixed action code picks which presenter call to make. The two invite actions
 * also collapse the expanded menu afterwards.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.view

import android.view.View
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class CoachClientListFabActionListener(private val fragment: CoachHomeClientListFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Codes 0, 1 and 2 map to add, pending invite and trial invite, and any other value opens
        // the client selection screen.
        when (action) {
            0 -> {
                fragment.presenter.onFabItemAddClientClicked()
            }
            1 -> {
                fragment.presenter.onInvitePendingClientsClicked()
                // Looks the menu up in the fragment's view, so this only works while that view
                // exists; requireView throws otherwise.
                fragment.requireView().findViewById<BrandAwareFabMenu>(R.id.fab_collapsed).collapse(true)
            }
            2 -> {
                fragment.presenter.onInviteTrialClientsClicked()
                fragment.requireView().findViewById<BrandAwareFabMenu>(R.id.fab_collapsed).collapse(true)
            }
            else -> {
                fragment.presenter.navigator.openSelectCoachClient()
            }
        }
    }
}
