/*
 * Drives the settings screen for a linked NeoHealth Go band. It wires row taps and switches to the
 * presenter, fills the views from stored notification toggles and the last sync time, and opens
 * dialogs for the daily step target and maximum heart rate, whose values the presenter then sends.
 * The injected presenter receives this activity as its view, and most display changes are routed
 * back through presenter.view. Bus subscriptions for received packets, device-not-found and
 * empty-queue events are kept in presenter.subscriptions. They are added in onResume and cleared
 * in onPause, so these events reach the presenter only while the screen is resumed.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.removeFromLayout
import velrato.android.common.extensions.setBackgroundTint
import velrato.android.common.extensions.addToolbarScrollElevation
import velrato.android.common.extensions.show
import velrato.android.common.extensions.onSafeClick
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.DeviceNotFoundSubscriber
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.NeoHealthGoSettingsPresenter
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.PresenterSubscriber
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog
import velrato.android.virtuagym.presentation.widget.dialog.EditTextDialog
import velrato.android.virtuagym.presentation.widget.dialog.FitnessDialogFactory
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class NeoHealthGoSettingsActivity : BaseActivity(), velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.View {

    companion object {

        /**
         * These keys are handed to SettingsSwitchListener so that one listener class can tell
         * which switch changed: 0 marks the WhatsApp switch and 1 the call switch.
         */
        private const val SETTING_NOTIFICATION_WHATSAPP = 0
        private const val SETTING_NOTIFICATION_CALL = 1
    }

    @Inject
    lateinit var presenter: NeoHealthGoSettingsPresenter

    @Inject
    lateinit var fitnessDialogFactory: FitnessDialogFactory

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var accentColor: AccentColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything reads the lateinit fields above. Reading presenter or
        // the factories earlier throws UninitializedPropertyAccessException.
        Injector.obtain(this).inject(this)
        setContentView(R.layout.activity_device_settings_neo_health_go)
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        scrollView.addToolbarScrollElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Each row container gets a listener carrying an index. Index 0 opens the step-target
        // dialog, 1 the heart-rate dialog, and 2 and 3 flip the call and WhatsApp switches.
        findViewById<RelativeLayout>(R.id.device_setting_target_steps_container).setOnClickListener(NeoHealthGoSettingsClickListener(this, 0))
        findViewById<RelativeLayout>(R.id.device_setting_max_heart_rate_container).setOnClickListener(NeoHealthGoSettingsClickListener(this, 1))
        findViewById<BrandAwareRoundedButton>(R.id.device_sync_now).onSafeClick({
            presenter.sync()
        })
        findViewById<RelativeLayout>(R.id.device_setting_call_notifications_container).setOnClickListener(NeoHealthGoSettingsClickListener(this, 2))
        findViewById<RelativeLayout>(R.id.device_setting_whatsapp_notifications_container).setOnClickListener(NeoHealthGoSettingsClickListener(this, 3))
        findViewById<CardView>(R.id.unlink_device_card).onSafeClick({
            presenter.view.showUnlinkDeviceDialog()
        })

        findViewById<BrandAwareRoundedButton>(R.id.device_sync_now).removeFromLayout()

        // The view must be assigned before the calls below. They, the click listeners and the
        // dialog callbacks all reach this activity through presenter.view.
        presenter.view = this
        setName(presenter.device.getDisplayName())
        presenter.view.setSubtitle(R.string.neo_health_go_subtitle)
        presenter.view.setImage(R.drawable.neo_health_go_detail)
        // notification settings are taken off the screen on devices without telephony
        if (!presenter.packageManager.hasSystemFeature("android.hardware.telephony")) {
            presenter.view.showNotificationSettings()
        }
        presenter.setUpSyncButton()
        // With the sync button out of the layout, a linked band syncs when its settings open.
        presenter.sync()
        // On every open, the stored step target and heart-rate limit are pushed to the band, and
        // then the step-target row is filled.
        presenter.sendDailyTarget()
        presenter.sendMaxHeartRate()
        presenter.showDailyTarget()
    }

    /**
     * Every exit slides the screen out to the right, including the one triggered after unlinking.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showDialog(dialog: Dialog) {
        // The dialog is not shown while the activity is finishing, because showing a dialog on a
        // window that is going away can throw a bad-token error.
        if (!this.isFinishing) {
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposes every bus subscription so that no packet or not-found events reach the
        // presenter while paused. onResume subscribes afresh.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Two PresenterSubscriber instances share one class and differ only by index: 0 handles
        // received packets and 1 handles the empty-queue event.
        presenter.subscriptions.add(presenter.rxBus.subscribe(NeoHealthGoServiceBus.sNeoHealthGoPacketReceivedObservable, PresenterSubscriber(presenter, 0)))
        presenter.subscriptions.add(presenter.rxBus.subscribe(NeoHealthGoServiceBus.sNeoHealthGoDeviceNotFoundObservable, DeviceNotFoundSubscriber(presenter)))
        presenter.subscriptions.add(presenter.rxBus.subscribe(NeoHealthGoServiceBus.sNeoHealthGoPacketQueueEmptyObservable, PresenterSubscriber(presenter, 1)))

        // Switch states are re-read from the notification settings on each resume, so the screen
        // reflects the stored values whenever it returns to the foreground.
        if (presenter.notificationSettings.isCallNotificationEnabled()) {
            presenter.view.enableCallNotifications()
        } else {
            presenter.view.disableCallNotifications()
        }
        if (presenter.notificationSettings.isWhatsappNotificationEnabled()) {
            presenter.view.enableWhatsappNotifications()
        } else {
            presenter.view.disableWhatsappNotifications()
        }
        // A settings-screen analytics event for the GO model is sent on every resume, not only on
        // the first open.
        presenter.bluetoothDeviceBondInteractor.sendDeviceSettingsAnalytics(BluetoothDevice.Model.GO.externalOrigin.technicalName)
        presenter.view.showLastSynced()
    }

    override fun enableCallNotifications() {
        setCallNotificationsChecked(true)
    }

    override fun disableCallNotifications() {
        setCallNotificationsChecked(false)
    }

    override fun enableWhatsappNotifications() {
        setWhatsappNotificationsChecked(true)
    }

    override fun disableWhatsappNotifications() {
        setWhatsappNotificationsChecked(false)
    }

    override fun showDailyTarget(dailyTargetText: String) {
        findViewById<BrandAwareTextView>(R.id.device_setting_target_steps).text = dailyTargetText
    }

    /**
     * Hides both the notifications heading and the notification rows. onCreate calls this only
     * when the telephony system feature is absent.
     */
    override fun showNotificationSettings() {
        findViewById<TextView>(R.id.notifications_title).gone()
        findViewById<LinearLayout>(R.id.device_settings_notifications).gone()
    }

    override fun showUnlinkDeviceDialog() {
        val dialog = dialogFactory.createPromptDialog(R.string.warning, R.string.dialog_unlink_device, R.string.dialog_button_ok, R.string.cancel)

        dialog.listener = object : OkCancelDialog.Listener {

            // On OK, the stored settings for this device are cleared and the screen is closed. The
            // dialog is dismissed first so that it does not outlive the finishing activity.
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
                presenter.bluetoothDeviceBondInteractor.clearDeviceSettings(presenter.device)
                presenter.view.finish()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }

        dialog.show()
    }

    override fun showMaxHeartRateDialog() {
        // The dialog is built with the dialog factory's context, not with this activity.
        val dialog = EditMaxHeartRateDialog(fitnessDialogFactory.context)

        val listener = object : OkCancelDialog.Listener {

            override fun onOkClicked(dialog: Dialog?) {
                // OK only asks the presenter to send the max heart rate and then dismisses. It
                // does not read any input here.
                presenter.sendMaxHeartRate()
                dialog!!.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog!!.cancel()
            }
        }

        // The same listener object fills both callback slots the dialog exposes, so either path
        // runs the same OK and cancel code.
        dialog.listener = listener
        dialog.maxHeartRateListener = listener

        dialog.show()
    }

    override fun setMaxHeartRate(maxHeartRate: Int) {
        findViewById<BrandAwareTextView>(R.id.device_setting_max_heart_rate).text = maxHeartRate.toString()
    }

    override fun showDailyTargetDialog(title: String, dailyTarget: Int) {
        val listener = object : OkCancelDialog.Listener {

            override fun onOkClicked(dialog: Dialog?) {
                // Input that is not a whole number is stored as 0 and sent like any other value.
                // For example, "-" or "" gives 0, and "12000" gives 12000. The new value is
                // written to prefs before the send and show calls run.
                val input = (dialog as EditTextDialog).findViewById<BrandAwareEditText>(R.id.input).text.toString()
                val newDailyTarget = try {
                    input.toInt()
                } catch (e: NumberFormatException) {
                    0
                }
                VelratoAppBase.prefs.putInt("device.neo_health_go.daily_target", newDailyTarget)
                presenter.sendDailyTarget()
                presenter.showDailyTarget()
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog!!.cancel()
            }
        }

        val dialog = EditTextDialog(this, listener)
        // At most five digits, so the largest entry is 99999 and toInt cannot overflow.
        dialog.maxLength = 5
        dialog.titleText = title
        dialog.hint = title
        dialog.inputType = InputType.TYPE_CLASS_NUMBER
        // A target of 0 or less is shown as "-". If OK is pressed without editing, "-" fails to
        // parse and the target is saved as 0.
        val value = if (dailyTarget > 0) dailyTarget.toString() else "-"
        dialog.text = value

        dialog.show()
    }

    override fun setName(deviceName: String) {
        findViewById<TextView>(R.id.connection_name).text = deviceName
    }

    override fun setImage(productImageRes: Int) {
        findViewById<ImageView>(R.id.image).setBackgroundResource(R.drawable.neo_health_go_detail)
    }

    override fun setSubtitle(descriptionRes: Int) {
        findViewById<TextView>(R.id.connection_subtitle).text = getString(R.string.neo_health_go_subtitle)
    }

    override fun showLastSynced() {
        // A stored time of 0 or less counts as never synced and becomes null.
        val timestamp = presenter.device.getLastSyncTimestamp().takeIf { it.millis > 0L }
        val hasCoachingFeatures = presenter.context.resources.getBoolean(R.bool.has_coaching_features)
        // The text is built only for a bonded band with a real sync time, and only when the
        // build's coaching flag is off. Otherwise it stays empty.
        val lastSyncedText = if (timestamp != null && presenter.device.isBonded() && !hasCoachingFeatures) {
            val millis = timestamp.millis
            // a sync time within one second of now is moved one second back
            val shownMillis = if (Math.abs(System.currentTimeMillis() - millis) < 1000L) millis - 1000 else millis
            val relativeDateTime = DateFormatter().getRelativeDateTime(Timestamp.fromMillis(shownMillis), 262144)
            presenter.context.getString(R.string.last_synced, relativeDateTime)
        } else {
            ""
        }
        // When the text is blank, the label is left untouched, so it keeps whatever visibility and
        // text it already had.
        if (lastSyncedText.isNotBlank()) {
            findViewById<TextView>(R.id.text_neo_health_last_synced).show()
            findViewById<TextView>(R.id.text_neo_health_last_synced).text = lastSyncedText
        }
    }

    override fun hideSyncNowButton() {
        val syncNowButton = findViewById<BrandAwareRoundedButton>(R.id.device_sync_now)
        syncNowButton.gone()
    }

    override fun colorSyncButton() {
        val syncNowButton = findViewById<BrandAwareRoundedButton>(R.id.device_sync_now)
        syncNowButton.setBackgroundTint(accentColor.getColor())
    }

    /**
     * The listener is detached before isChecked is set, so updates made from onResume do not reach
     * SettingsSwitchListener as if the user had toggled the switch. A fresh listener is attached
     * afterwards.
     */
    fun setCallNotificationsChecked(enabled: Boolean) {
        findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).setOnCheckedChangeListener(null)
        findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).isChecked = enabled
        findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).setOnCheckedChangeListener(SettingsSwitchListener(this, SETTING_NOTIFICATION_CALL))
    }

    /**
     * Uses the same detach, set, reattach order for the WhatsApp switch, for the same reason.
     */
    fun setWhatsappNotificationsChecked(enabled: Boolean) {
        findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).setOnCheckedChangeListener(null)
        findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).isChecked = enabled
        findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).setOnCheckedChangeListener(SettingsSwitchListener(this, SETTING_NOTIFICATION_WHATSAPP))
    }
}
