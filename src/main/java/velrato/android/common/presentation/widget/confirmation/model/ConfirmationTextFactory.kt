/*
 * Builds localized confirmation messages for copying, moving and adding activities, joining or
 * cancelling events, and adding a video workout, all through ResourceRetriever. Each message
 * embeds a date phrase from getDateText. The count-based messages pass the count twice: once to
 * pick the plural form and once as a format argument. resourceRetriever is field-injected, so it
 * must be set before any method is called.
 */
package velrato.android.common.presentation.widget.confirmation.model

import android.text.format.DateUtils
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class ConfirmationTextFactory @Inject constructor() {

    @Inject lateinit var resourceRetriever: ResourceRetriever

    fun getCopiedActivitiesText(numberOfCopiedActivities: Int, date: Timestamp): String {
        return resourceRetriever.getQuantityStringWithValues(
            R.plurals.confirmation_copied_activities,
            numberOfCopiedActivities,
            numberOfCopiedActivities,
            getDateText(date)
        )
    }

    fun getJoinedEventText(eventName: String, date: Timestamp): String {
        return resourceRetriever.getFormattedString(R.string.confirmation_joined_event, eventName, getDateText(date))
    }

    fun getCancelledEventText(eventName: String, date: Timestamp): String {
        return resourceRetriever.getFormattedString(R.string.confirmation_cancelled_event, eventName, getDateText(date))
    }

    fun getMovedActivitiesText(numberOfAddedActivities: Int, date: Timestamp): String {
        return resourceRetriever.getQuantityStringWithValues(
            R.plurals.confirmation_moved_activities,
            numberOfAddedActivities,
            numberOfAddedActivities,
            getDateText(date)
        )
    }

    fun getAddedActivitiesText(numberOfAddedActivities: Int, date: Timestamp?): String {
        // A null date is treated as the current time, so callers without a date still get a date
        // phrase.
        val dateToUse = date ?: Timestamp.now()

        return resourceRetriever.getQuantityStringWithValues(
            R.plurals.confirmation_added_activities,
            numberOfAddedActivities,
            numberOfAddedActivities,
            getDateText(dateToUse)
        )
    }

    fun getAddedVideoWorkoutText(date: Timestamp): String {
        return resourceRetriever.getFormattedString(R.string.confirmation_added_video_workout, getDateText(date))
    }

    /**
     * Checks today, tomorrow and yesterday in that order. Any other date becomes the day of month,
     * a space and the long month name that DateUtils gives for getMonth(), so the 5th gives "5 "
     * followed by that name.
     */
    fun getDateText(date: Timestamp): String {
        return if (date.isToday()) {
            resourceRetriever.getString(R.string.today)
        } else if (date.isTomorrow()) {
            resourceRetriever.getString(R.string.tomorrow)
        } else if (date.isYesterday()) {
            resourceRetriever.getString(R.string.yesterday)
        } else {
            date.getDayOfMonth().toString() + " " + DateUtils.getMonthString(date.getMonth(), DateUtils.LENGTH_LONG)
        }
    }
}
