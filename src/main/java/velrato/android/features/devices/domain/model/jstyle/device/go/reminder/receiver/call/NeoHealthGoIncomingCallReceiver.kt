/*
 * Each phone state broadcast builds a fresh NeoHealthGoReceiverComponent to fill the fields. It
 * then checks the bond and the call reminder setting before handing anything to
 * NeoHealthGoForwardReminderInteractor. A ringing state forwards a CALL reminder; every other
 * state asks that interactor to connect with its ConnectAndStopForwardingListener.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.request.write.MessageReminderType
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoForwardReminderInteractor
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor
import velrato.android.features.devices.injection.component.DaggerNeoHealthGoReceiverComponent
import javax.inject.Inject

/**
 * Forwards a ringing call to the paired Neo Health Go band while its call reminders are on (the
 * caller's number as the reminder's text); once the call is answered or ends, the reminder is hidden.
 */
class NeoHealthGoIncomingCallReceiver : BroadcastReceiver() {

    @Inject
    lateinit var neoHealthGoReminderSettingsInteractor: NeoHealthGoReminderSettingsInteractor

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var neoHealthGoForwardReminderInteractor: NeoHealthGoForwardReminderInteractor

    override fun onReceive(receivedContext: Context, intent: Intent) {
        // Other actions return before injection, so the component is built only for phone state
        // changes.
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        DaggerNeoHealthGoReceiverComponent.Builder().apply {
            applicationComponent = CommonInjector.getApplicationComponent()
        }.build().inject(this)
        // Nothing is sent while the band is unbonded or call reminders are off, so calls in either
        // case leave the band untouched.
        if (!neoHealthGo.isBonded() || !neoHealthGoReminderSettingsInteractor.isCallNotificationEnabled()) return

        @Suppress("DEPRECATION")
        val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        // Idle, off-hook and a missing state all take the else branch, so any state other than
        // ringing stops the forwarding.
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> neoHealthGoForwardReminderInteractor.forwardMessage(MessageReminderType.CALL, number.orEmpty())
            else -> neoHealthGoForwardReminderInteractor.connect(neoHealthGoForwardReminderInteractor.ConnectAndStopForwardingListener())
        }
    }
}
