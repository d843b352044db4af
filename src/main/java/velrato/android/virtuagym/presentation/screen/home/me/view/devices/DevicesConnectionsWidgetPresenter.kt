/*
 * Holds what the home devices widget needs: a navigator, the connection model and the user
 * details, all injected, plus the widget itself as the View. The widget assigns itself to view in
 * its initView and then reads model and userDetails while calling back through view.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.devices

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel
import javax.inject.Inject

class DevicesConnectionsWidgetPresenter @Inject constructor() : ScreenPresenter() {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var model: ConnectionOverviewModel

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * This is lateinit, so reading it before the widget assigns it throws.
     */
    lateinit var view: View

    interface View {
        fun setConnections(connections: List<ConnectionListItem>)
        fun setGoogleFitConnected(connected: Boolean)
        fun showDevicesFitnessPromo()
        fun showDevicesCoachPromo()
        fun showGoogleFitPromo()
        fun hidePromos()
        fun hide()
        fun show()
    }

}
