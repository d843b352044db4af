/*
 * Coach screen navigation; openCoachClientDetail defaults to not showing the client invitation
 * dialog.
 */
package velrato.android.common.presentation.navigation

/** Opens a coach's screens: the client selection, the selected client and the ANT+ session. */
interface ICoachNavigator {

    fun openSelectCoachClient()

    fun openCoachClientDetail(clearTop: Boolean, showClientInvitationDialog: Boolean = false)

    fun openCoachAntSession()
}
