package velrato.android.virtuagym.domain.wifi.meraki

import javax.inject.Inject

/**
 * Joins the club's Meraki wifi.
 */
class MerakiWifiInteractor @Inject constructor()
