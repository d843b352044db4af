/*
 * Runs when a reminder alarm fires, using the extras of the intent that fired it. An event
 * reminder passes its id, title and start time to ReminderNotificationController. A habit reminder
 * asks HabitReminderInteractor which habits are still open and shows one notification naming them
 * all.
 */
package velrato.android.virtuagym.domain.reminder

import velrato.android.virtuagym.data.injection.Injector
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.features.habits.domain.HabitReminderInteractor
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Shows a reminder when its alarm goes off: the booked event that starts soon, or the habits still
 * open today.
 */
class AlarmReceiver : BroadcastReceiver() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var habitReminderInteractor: HabitReminderInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    override fun onReceive(context: Context, intent: Intent) {
        // The system creates the receiver itself, so its fields must be injected here before any
        // of them is read.
        Injector.component().inject(this)
        // A logged-out user gets no reminder of either kind.
        if (!userDetails.isLoggedIn) {
            return
        }
        // A missing or unknown type shows nothing.
        when (intent.getStringExtra(EXTRA_TYPE)) {
            // A missing event id becomes an empty string, and a missing start becomes time 0.
            ReminderNotificationController.TYPE_EVENT -> reminderNotificationController.showEventReminder(
                intent.getStringExtra(EXTRA_EVENT_ID).orEmpty(), intent.getStringExtra(EXTRA_TITLE),
                Timestamp.fromMillis(intent.getLongExtra(EXTRA_START, 0))
            )
            ReminderNotificationController.TYPE_HABIT -> {
                // The alarm can still fire for a club without habits; it is ignored here.
                if (!clubFeatures.hasHabits) {
                    return
                }
                val habits = habitReminderInteractor.getHabitsToRemind()
                // With no open habits, no notification is shown.
                if (habits.isNotEmpty()) {
                    // Names are joined with ", ", so open steps and cardio habits read as their
                    // two localized names separated by a comma.
                    val names = habits.joinToString(", ") { context.getString(habitName(it.type)) }
                    reminderNotificationController.showHabitReminder(context.getString(R.string.reminder_habit_text, names))
                }
            }
        }
    }

    /**
     * Because this when is an expression, it must cover every HabitType, so a new type needs its
     * string added here.
     */
    private fun habitName(type: HabitType): Int = when (type) {
        HabitType.STEPS -> R.string.habit_steps
        HabitType.CARDIO -> R.string.habit_cardio
        HabitType.STRENGTH -> R.string.habit_strength
    }

    companion object {
        const val EXTRA_TYPE = "reminder_type"
        const val EXTRA_EVENT_ID = "event_id"
        const val EXTRA_TITLE = "title"
        const val EXTRA_START = "start"
    }
}
