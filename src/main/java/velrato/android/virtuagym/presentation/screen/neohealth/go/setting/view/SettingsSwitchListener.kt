/*
 * Change listener shared by two switches. The number given to the constructor picks which
 * preference a change goes to. After writing, the switch is set from the stored value.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view

import android.widget.CompoundButton
import velrato.android.common.VelratoAppBase

/**
 * Stores a notification forwarding switch of the Go settings: [setting] 1 is the call switch, 0
 * the WhatsApp switch. Call forwarding is only turned on while the phone permissions are granted;
 * the stored states are read back into the switches.
 */
class SettingsSwitchListener(
    private val activity: NeoHealthGoSettingsActivity,
    private val setting: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val notificationSettings = activity.presenter.notificationSettings
        // Any value other than 1 is treated as the WhatsApp switch.
        if (setting == 1) {
            if (isChecked) {
                // Enabling goes through the interactor. Reading the state back below makes the
                // switch show whatever was really stored, unchecking it if call forwarding stayed
                // off.
                notificationSettings.enableCallNotification()
            } else {
                // Turning it off writes the preference directly, without the interactor.
                VelratoAppBase.prefs.putBoolean("device.neo_health_goenable.call.notification", false)
            }
            activity.setCallNotificationsChecked(notificationSettings.isCallNotificationEnabled())
        } else {
            VelratoAppBase.prefs.putBoolean("device.neo_health_goenable.whatsapp.notification", isChecked)
            activity.setWhatsappNotificationsChecked(notificationSettings.isWhatsappNotificationEnabled())
        }
    }
}
