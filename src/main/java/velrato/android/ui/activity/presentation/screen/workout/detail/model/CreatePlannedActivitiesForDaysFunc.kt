/*
 * Turns a range of dates into planned activities. It walks day by day from startDate to endDate
 * inclusive. On each date whose weekday is in selectedWeekDays, it creates the activities for the
 * next workout day of the plan, cycling through the workout days in order. Only the size of the
 * incoming list is used, not its elements. The per-date Singles are combined and their lists
 * flattened into one list in date order.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.text.format.DateUtils
import velrato.android.activity_core.domain.db.activity.operation.CreatePlannedActivitiesForDay
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.model.activity.ActivityResultMapper
import java.util.ArrayList
import java.util.Calendar
import rx.Single
import rx.functions.Func1

class CreatePlannedActivitiesForDaysFunc(private val scheduleWorkout : ScheduleWorkout ,
                                         private val planDefinition: PlanDefinition,
                                         private val startDate : Timestamp,
                                         private val endDate: Timestamp,
                                         private val planInstance: PlanInstance,
                                         private val selectedWeekDays : ArrayList<Int>,
                                         private val userWeight:UserWeight):Func1<List<*>, Single<List<Activity>>> {
    override fun call(days: List<*>): Single<List<Activity>> {
        // dayCount is the number of workout days. A count of zero ends the loop at once, so the
        // modulo below never divides by zero.
        var dayCount : Int = days.size
        var dayIndex: Int = 0

        val observablesList = arrayListOf<Single<List<Activity>>>()
        var currentDate = startDate
        while(!currentDate.isAfter(endDate) && dayCount!=0 && selectedWeekDays.size>0){
            // Weekdays use Calendar numbering (SUNDAY is 1, SATURDAY is 7), so selectedWeekDays
            // must hold values in that same numbering.
            val weekDay = currentDate.toCalendar(currentDate).get(Calendar.DAY_OF_WEEK)
            if(selectedWeekDays.contains(weekDay)){
                Logger.d("scheduleWorkout: $startDate, workoutday=$dayIndex, weekday=${DateUtils.getDayOfWeekString(weekDay, DateUtils.LENGTH_MEDIUM)}")
                // Fails when the activity factory was not injected
                scheduleWorkout.activityFactory
                val planWorkout = CreatePlannedActivitiesForDay(
                    planDefinition.localId!!,
                    dayIndex,
                    planInstance.localId!!,
                    currentDate,
                    userWeight
                ).execute()
                // Cycles the workout day: with 2 days and Monday and Thursday selected over two
                // weeks, the dates get day indexes 0, 1, 0, 1.
                dayIndex = (dayIndex + 1) % dayCount
                observablesList.add(planWorkout)
            }

            // Advances by one calendar day with Calendar.add rather than by adding a fixed number
            // of milliseconds to the timestamp.
            val nextStartDate = currentDate.toCalendar(currentDate)
            nextStartDate.add(Calendar.DAY_OF_YEAR, 1)
            currentDate = Timestamp.fromMillis(nextStartDate.timeInMillis)
        }
        // combineSingles is avoided on an empty list, and an empty result is emitted instead.
        val result: Single<List<Activity>> = if (observablesList.isEmpty()) {
            Single.just(ArrayList())
        } else {
            RxJavaExtensionsUtils.combineSingles(observablesList).map { days -> days.flatten() }
        }
        return result
    }
}
