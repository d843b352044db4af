/*
 * Every received broadcast injects the receiver from the application component, but only the
 * boot-completed action makes it reschedule.
 */
package velrato.android.virtuagym.data.notification.reminder

import velrato.android.virtuagym.data.injection.Injector
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Alarms do not outlive a restart of the device: sets the reminders again once it has booted.
 */
class ReminderBootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    override fun onReceive(context: Context, intent: Intent) {
        Injector.component().inject(this)
        // Other actions reaching this receiver are ignored after injection.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            reminderNotificationController.scheduleReminders()
        }
    }
}
