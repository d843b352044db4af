/*
 * Callbacks through which the Go settings presenter and its bus subscribers drive the screen:
 * dialogs, notification switches, the device header and the sync state.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import android.app.Dialog

/**
 * The Neo Health Go settings screen as its presenter sees it.
 */
interface View {
    fun showDialog(dialog: Dialog)
    fun finish()

    fun enableCallNotifications()
    fun disableCallNotifications()
    fun enableWhatsappNotifications()
    fun disableWhatsappNotifications()

    /**
     * Receives text already formatted by the presenter, "-" for an unset target.
     */
    fun showDailyTarget(dailyTargetText: String)
    fun showDailyTargetDialog(title: String, dailyTarget: Int)
    fun showMaxHeartRateDialog()
    fun setMaxHeartRate(maxHeartRate: Int)
    fun showNotificationSettings()
    fun showUnlinkDeviceDialog()

    fun setName(deviceName: String)
    fun setImage(productImageRes: Int)
    fun setSubtitle(descriptionRes: Int)
    fun showLastSynced()
    fun hideSyncNowButton()
    fun colorSyncButton()
}
