/*
 * Sets each selected activity's timestamp to the target day while keeping its hour, minute and
 * second, recalculates its kcal from its loaded activity info, and saves it through the data
 * mapper. The infos are read first. All saves then run inside one transaction on the injected
 * database, so either every activity is moved or, if any step throws, none is.
 */
package velrato.android.ui.activity.domain.model.activity

import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.common.data.unit.Timestamp
import java.util.Calendar
import javax.inject.Inject

/**
 * Moves logged activities to another day: each keeps its time of day, its calories are worked
 * out again (the user's weight may differ), and it is marked for the next sync.
 */
class MoveActivitiesInteractor @Inject constructor() {

    @Inject
    lateinit var database: SQLiteDatabase

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Moves the activities with these local ids, all in one transaction; gives how many moved. */
    fun moveToDay(activityIds: List<Long>, day: Timestamp): Int {
        val infos = activityInfoRepository.getActivityInfos(activityIds)
        database.beginTransaction()
        try {
            infos.forEach { info ->
                val activity = info.activity!!
                // An activity without a timestamp takes its time of day from day itself.
                val time = activity.timestamp ?: day
                val calendar = time.toCalendar(time)
                // Only the clock time carries over: an activity at 18:30:15 on its old date
                // becomes day at 18:30:15.
                val target = day.withTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))
                activity.timestamp = target
                // activity is the same object that info holds, so the calculator already sees the
                // new timestamp.
                activity.updateKcal(activityCalorieCalculator.calculate(info))
                activityDataMapper.saveActivity(activity, activityDataMapper.activityMapper.toDatabaseValues(activity))
            }
            // Without this call, endTransaction rolls back every save made in the loop.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Counts the infos the repository returned, not the ids passed in.
        return infos.size
    }
}
