/*
 * Runs the booked events request on the calling thread and replaces the user's stored events with
 * the answer. Reminders are rescheduled only after the store succeeds. The stored count goes to
 * the subscriber, and any exception in the request, store or scheduling goes to onError instead.
 */
package velrato.android.virtuagym.domain.sync.task.clubevent

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper
import javax.inject.Inject

/**
 * Downloads the club events the signed-in user booked, stores them as the user's and sets the
 * event reminders anew; emits the count stored.
 */
open class DownloadClubEvents @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var clubEventRequester: ClubEventRequester

    @Inject
    lateinit var clubEventDataMapper: ClubEventDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            // runBlocking blocks the subscribing thread until the request ends.
            val events = runBlocking { clubEventRequester.getBookedEvents() }
            val count = clubEventDataMapper.replaceClubEvents(userDetails.userId, events)
            // This runs only when the replacement succeeded; a failure skips it and is reported.
            reminderNotificationController.scheduleReminders()
            subscriber.onSuccess(count)
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
