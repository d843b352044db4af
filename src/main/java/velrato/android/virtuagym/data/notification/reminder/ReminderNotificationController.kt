/*
 * scheduleReminders reads the coming week's diary events and the club features, sets alarms
 * through alarmIntent and records the event ids in the preferences, so the next run can cancel
 * exactly those. show posts notifications under one tag, which clear uses to find them. Alarm
 * matching depends on each intent's action, because every PendingIntent uses request code 0.
 */
package velrato.android.virtuagym.data.notification.reminder

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.notification.NotificationType
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.reminder.AlarmReceiver
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The user's reminders: an alarm an hour before each booked club event of the coming week, and a
 * daily alarm at the workout reminder time for the habits. The AlarmReceiver shows them when they
 * go off; the ones shown are cleared when the user has had the app open.
 */
class ReminderNotificationController @Inject constructor() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var clubFeatureRepository: ClubFeatureRepository

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Looked up on each access, so context must be injected before any alarm or notification call.
     */
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private val notificationManager get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Sets the alarms anew: the ones set before are cancelled first, and none is set for a user
     * who is signed out.
     */
    fun scheduleReminders() {
        val prefs = VelratoAppBase.prefs
        // Ids are stored joined by '|', and empty pieces are dropped. For example, "a|b" cancels
        // the alarms of a and b, while an empty value cancels nothing. Cancelling matches on the
        // action alone, so the null title and zero start do not matter.
        prefs.getString(KEY_SCHEDULED_EVENTS)?.split('|')?.filter { it.isNotEmpty() }?.forEach { eventId ->
            alarmManager.cancel(alarmIntent(TYPE_EVENT, eventId, null, 0))
        }
        prefs.remove(KEY_SCHEDULED_EVENTS)
        // The habit alarm is cancelled even when the club no longer has habits, so a switched-off
        // feature leaves no repeating alarm behind.
        alarmManager.cancel(alarmIntent(TYPE_HABIT, null, null, 0))
        // The cancelling comes before this check, so a signed-out user keeps no alarms.
        if (!userDetails.isLoggedIn) {
            return
        }

        val now = Timestamp.now()
        // Only events whose reminder time is still ahead are kept. For example, an event 30
        // minutes away is skipped, and one 2 hours away gets an alarm in 1 hour.
        val scheduled = diaryEventItemInteractor.getDiaryEventItems(now, Timestamp.fromMillis(now.millis + EVENT_WINDOW_MILLIS))
            .filter { it.timestamp.millis - EVENT_REMINDER_OFFSET_MILLIS > now.millis }
        scheduled.forEach { event ->
            alarmManager.set(
                AlarmManager.RTC_WAKEUP, event.timestamp.millis - EVENT_REMINDER_OFFSET_MILLIS,
                alarmIntent(TYPE_EVENT, event.eventId, event.title, event.timestamp.millis)
            )
        }
        // Saved even when empty, replacing the ids removed above.
        prefs.putString(KEY_SCHEDULED_EVENTS, scheduled.joinToString("|") { it.eventId })

        if (clubFeatures.hasHabits) {
            // Repeats daily from the next reminder time; inexact, so the platform may shift each
            // firing.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, nextWorkoutReminderTime(now), AlarmManager.INTERVAL_DAY, alarmIntent(TYPE_HABIT, null, null, 0))
        }
    }

    /**
     * The next moment at the workout reminder time of the user's settings: today, or tomorrow when
     * it has passed.
     */
    fun nextWorkoutReminderTime(now: Timestamp): Long {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = now.millis
            set(Calendar.HOUR_OF_DAY, VelratoAppBase.prefs.getInt(KEY_REMINDER_HOUR, DEFAULT_REMINDER_HOUR))
            set(Calendar.MINUTE, VelratoAppBase.prefs.getInt(KEY_REMINDER_MINUTE, 0))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Uses <=, so a reminder time equal to now moves to tomorrow. For example, with a 9:00
        // reminder, at 10:30 the next one is tomorrow 9:00, and at 8:00 it is today 9:00.
        if (calendar.timeInMillis <= now.millis) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return calendar.timeInMillis
    }

    fun showEventReminder(eventId: String, title: String?, start: Timestamp) {
        val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(start.millis))
        // The id is the event id's hash, so a second reminder for the same event replaces the
        // first; a null title becomes an empty string.
        show(eventId.hashCode(), resourceRetriever.getFormattedString(R.string.reminder_event_text, title.orEmpty(), time))
    }

    fun showHabitReminder(text: String) {
        // The fixed id makes each habit reminder replace the previous one.
        show(HABIT_NOTIFICATION_ID, text)
    }

    /**
     * Removes the reminders shown.
     */
    fun clear() {
        // activeNotifications exists only from API 23, so below it only the habit reminder's fixed
        // id can be cancelled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notificationManager.cancel(NOTIFICATION_TAG, HABIT_NOTIFICATION_ID)
            return
        }
        // The tag filter leaves the app's other notifications in place.
        notificationManager.activeNotifications.filter { it.tag == NOTIFICATION_TAG }.forEach {
            notificationManager.cancel(NOTIFICATION_TAG, it.id)
        }
    }

    private fun show(id: Int, text: String) {
        val channel = NotificationType.REMINDER.getNotificationChannel()
        // The channel is created only while it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channel) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channel, resourceRetriever.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
        if (launch != null) {
            // The notification id is the request code, giving each reminder its own PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        notificationManager.notify(NOTIFICATION_TAG, id, builder.build())
    }

    private fun alarmIntent(type: String, eventId: String?, title: String?, start: Long): PendingIntent {
        // The action differs per type and event, for example "event:42" or "habit:". This keeps
        // the event alarms apart, because all of them share request code 0 and extras are not
        // compared.
        val intent = Intent(context, AlarmReceiver::class.java)
            .setAction("$type:${eventId.orEmpty()}")
            .putExtra(AlarmReceiver.EXTRA_TYPE, type)
            .putExtra(AlarmReceiver.EXTRA_EVENT_ID, eventId)
            .putExtra(AlarmReceiver.EXTRA_TITLE, title)
            .putExtra(AlarmReceiver.EXTRA_START, start)
        // FLAG_UPDATE_CURRENT replaces the extras of a matching intent, so a rescheduled event
        // carries its current title and start.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        const val TYPE_EVENT = "event"
        const val TYPE_HABIT = "habit"
        const val NOTIFICATION_TAG = "reminder"
        const val HABIT_NOTIFICATION_ID = 1
        const val KEY_SCHEDULED_EVENTS = "reminder.scheduled_events"
        const val KEY_REMINDER_HOUR = "usersettings.reminder.workout.hourofday"
        const val KEY_REMINDER_MINUTE = "usersettings.reminder.workout.minute"
        const val DEFAULT_REMINDER_HOUR = 9
        const val EVENT_REMINDER_OFFSET_MILLIS = 60 * 60 * 1000L
        const val EVENT_WINDOW_MILLIS = 7 * 24 * 60 * 60 * 1000L
    }
}
