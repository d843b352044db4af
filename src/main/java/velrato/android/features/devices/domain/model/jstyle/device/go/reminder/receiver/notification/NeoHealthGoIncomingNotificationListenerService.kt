/*
 * The service injects its fields once, in onCreate. Each posted notification is then checked by
 * package, bond and the WhatsApp reminder setting, in that order. Only when all three pass does
 * its title go to NeoHealthGoForwardReminderInteractor as a MESSAGE reminder.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.notification

import android.app.Notification
import android.content.Context
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.request.write.MessageReminderType
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoForwardReminderInteractor
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor
import velrato.android.features.devices.injection.component.DaggerNeoHealthGoReceiverComponent
import javax.inject.Inject

/**
 * Forwards WhatsApp's notifications to the paired Neo Health Go band while its WhatsApp reminders
 * are on: the sender (the notification's title) as the reminder's text.
 */
class NeoHealthGoIncomingNotificationListenerService : NotificationListenerService() {

    @Inject
    lateinit var neoHealthGoReminderSettingsInteractor: NeoHealthGoReminderSettingsInteractor

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    @get:JvmName("injectedContext")
    lateinit var context: Context

    @Inject
    lateinit var neoHealthGoForwardReminderInteractor: NeoHealthGoForwardReminderInteractor

    override fun onCreate() {
        super.onCreate()
        // onCreate runs before the service receives any other callback, so the fields are set by
        // the time onNotificationPosted is called.
        DaggerNeoHealthGoReceiverComponent.Builder().apply {
            applicationComponent = CommonInjector.getApplicationComponent()
        }.build().inject(this)
    }

    override fun onNotificationPosted(notification: StatusBarNotification) {
        // The package is checked first, so notifications from other apps cost no lookup of the
        // bond or the setting.
        if (notification.packageName != "com.whatsapp") return
        if (!neoHealthGo.isBonded() || !neoHealthGoReminderSettingsInteractor.isWhatsappNotificationEnabled()) return
        // A notification without a title yields an empty text rather than null; other extras, such
        // as the message body, are not sent.
        val title = notification.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty()
        neoHealthGoForwardReminderInteractor.forwardMessage(MessageReminderType.MESSAGE, title)
    }
}
