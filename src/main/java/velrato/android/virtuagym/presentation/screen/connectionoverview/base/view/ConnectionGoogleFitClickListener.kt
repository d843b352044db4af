package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.view.View

// type selects which listener callback a click on the Google Fit item triggers
class ConnectionGoogleFitClickListener(val holder: ConnectionGoogleFitItemDelegateAdapter.ViewHolder, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0 means disable; every other type value triggers sign-in.
        when (type) {
            0 -> holder.listener.onDisableClick()
            else -> holder.listener.onSignInClick()
        }
    }
}
