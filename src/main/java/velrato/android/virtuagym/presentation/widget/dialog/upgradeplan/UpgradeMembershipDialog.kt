package velrato.android.virtuagym.presentation.widget.dialog.upgradeplan

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * Warns that the client limit is reached and offers an upgrade; the artwork depends on the current
 * coach membership type.
 */
class UpgradeMembershipDialog @Inject constructor() : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    lateinit var dialogView: AlertDialog

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached; activity!! throws if called while detached.
        val inflater = activity!!.layoutInflater
        val contentView = inflater.inflate(R.layout.dialog_upgrade_membership, null)
        val builder = AlertDialog.Builder(activity)
        // Buttons get null listeners here so a click listener can be set on the positive button
        // after showing; that listener does not dismiss the dialog.
        builder.setView(contentView)
            .setTitle(R.string.upgrade_membership)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.dialog_button_upgrade, null)
        dialogView = builder.create()
        dialogView.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        // The dialog is shown before the lookups below because AlertDialog only creates its button
        // and content views once shown; getButton would return null earlier.
        dialogView.show()
        val warningText =
            "${resources.getString(R.string.warning_limit_clients_reached)} " +
                    "${resources.getString(R.string.upgrade_to_add_clients)}"
        dialogView.findViewById<TextView>(R.id.description).text = warningText

        // Gold members see the diamond artwork, every other type sees the gold one.
        if (coachMembershipInteractor.getMembershipType() == CoachMembership.Type.GOLD) {
            dialogView.findViewById<ImageView>(androidx.mediarouter.R.id.image).setImageResource(R.drawable.ic_spaceship_diamond)
        } else {
            dialogView.findViewById<ImageView>(androidx.mediarouter.R.id.image).setImageResource(R.drawable.ic_spaceship_gold)
        }

        val positiveButton: Button = dialogView.getButton(AlertDialog.BUTTON_POSITIVE)
        val negativeButton: Button = dialogView.getButton(AlertDialog.BUTTON_NEGATIVE)
        positiveButton.setOnClickListener {
            navigator.openCoachMembership()
        }
        // Button colors are applied after show for the same reason, to views that now exist.
        positiveButton.setTextColor(accentColor.getColor())
        negativeButton.setTextColor(accentColor.getColor())

        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
