/*
 * openUrl passes the URL unchanged to ExternalActionHandler.openUrlInBrowser; nothing here checks
 * or builds the URL.
 */
package velrato.android.features.devices.presentation.navigation

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.navigation.ExternalActionHandler
import javax.inject.Inject

/**
 * Leads from the devices' screens to the places outside the app, e.g. a device's shop page.
 */
class NavigatorExternalDevices @Inject constructor() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    fun openUrl(url: String) {
        externalActionHandler.openUrlInBrowser(url)
    }
}
