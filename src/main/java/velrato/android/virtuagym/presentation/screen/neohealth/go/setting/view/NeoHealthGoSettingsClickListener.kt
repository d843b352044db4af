/*
 * Routes taps on the settings rows by the index fixed at construction. Index 0 opens the
 * step-target dialog with the presenter's label and current target, and index 1 opens the
 * heart-rate dialog. Index 2 flips the call switch, and any other index flips the WhatsApp switch.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view

import android.view.View

import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class NeoHealthGoSettingsClickListener(
    private val activity: NeoHealthGoSettingsActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                activity.presenter.view.showDailyTargetDialog(
                    activity.presenter.resourceRetriever.getString(R.string.device_setting_daily_target_label),
                    activity.presenter.dailyTarget
                )
            }

            1 -> {
                activity.presenter.view.showMaxHeartRateDialog()
            }

            2 -> {
                // Flipping isChecked fires the change listener that setCallNotificationsChecked
                // attached, so tapping the row acts like tapping the switch itself.
                activity.findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).isChecked =
                    !activity.findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).isChecked
            }

            else -> {
                // Any index other than 0, 1 or 2 lands here, including the 3 used for the WhatsApp
                // row.
                activity.findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).isChecked =
                    !activity.findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).isChecked
            }
        }
    }
}
