/*
 * Fills the invitation dialog from the fragment arguments: the title carries the client's name,
 * and the message carries both the name and the email. getLayoutId hands the dialog's layout to
 * the base dialog class, and onViewCreated then finds the two text views by id in that layout.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Offers to invite a client the coach made to activate the account; the arguments "client_name"
 * and "client_email" name who is invited where.
 */
class CoachClientInvitationDialogFragment : CustomDialogFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_coach_client_invitation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or a missing arguments bundle, becomes an empty string, so the texts
        // are still formatted with a blank in that place.
        val name = arguments?.getString("client_name").orEmpty()
        val email = arguments?.getString("client_email").orEmpty()
        view.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.coach_client_invitation_title, name)
        view.findViewById<TextView>(R.id.dialog_message).text = getString(R.string.coach_client_invitation_message, name, email)
    }
}
