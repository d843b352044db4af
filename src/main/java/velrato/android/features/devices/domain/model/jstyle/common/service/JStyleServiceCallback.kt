/*
 * Collects the records decoded during a device sync and turns them into stored data, acting as
 * both an Rx callback and a disconnect listener whose behaviour is chosen by kind. Kinds 0 and 1
 * append each incoming detailed or daily record to the service's lists. Kind 2 reads those lists,
 * builds body metrics plus steps and sleep activity writes, and zips them into one subscription.
 * When that zip succeeds, a kind-3 instance disconnects using a kind-1 instance, whose
 * onDisconnected finishes the sync and stops the service. The lists must be filled before kind 2
 * runs.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDay
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.logging.Logger
import rx.Single
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.Calendar
import java.util.Collections

class JStyleServiceCallback(
  private val service: JStyleService,
  private val kind: Int
) : Action1<Any?>, BluetoothDeviceInteractor.DisconnectListener {
  /**
   * Kind 0 reports a plain disconnect. Every other kind, including the kind-1 instance registered
   * after a sync, finishes the sync and reports it before the service's subscriptions are cleared
   * and the service stops itself.
   */
  override fun onDisconnected() {
    when (kind) {
      0 -> {
        service.jStyleServiceBus.notifyDisconnected()
        service.subscriptions.clear()
        service.stopSelf()
      }
      else -> {
        service.finishSync()
        service.jStyleServiceBus.notifySyncFinished()
        service.subscriptions.clear()
        service.stopSelf()
      }
    }
  }

  /**
   * The unchecked casts throw ClassCastException if a kind-0 or kind-1 instance receives anything
   * other than the matching record type.
   */
  override fun call(`object`: Any?) {
    when (kind) {
      0 -> {
        val detailedActivityForDay = `object` as DetailedActivityForDay
        service.detailedActivitiesForDay.add(detailedActivityForDay)
      }
      1 -> {
        val activityForDay = `object` as ActivityForDay
        service.activitiesForDay.add(activityForDay)
      }
      2 -> {
        val subscriptions = service.subscriptions
        val syncSingles = ArrayList<Single<Int>>()
        val activitiesForDay = service.activitiesForDay
        val activitySingles = ArrayList<Single<Int>>()
        val bodyMetrics = ArrayList<BodyMetric>()
        // Sorting relies on ActivityForDay's own ordering, so the order in which days are handled
        // depends on it.
        Collections.sort(activitiesForDay)
        var i = 0
        while (i < activitiesForDay.size) {
          val activityForDay = activitiesForDay[i]
          Logger.debug("ActivityForDay : $activityForDay", null)
          // Every metric of a day is only stored when the day has steps
          try {
            val bodyMetric = if (activityForDay.steps > 0) {
              service.activityForDayMapper.bodyMetricFactory
                .create("steps", activityForDay.steps.toFloat(), activityForDay.timestamp)
            } else {
              null
            }
            if (bodyMetric != null) {
              bodyMetrics.add(bodyMetric)
            }
          } catch (ignored: Exception) {
          }
          try {
            val bodyMetric = if (activityForDay.steps > 0) {
              service.activityForDayMapper.bodyMetricFactory
                .create("steps_distance", activityForDay.distance, activityForDay.timestamp)
            } else {
              null
            }
            if (bodyMetric != null) {
              bodyMetrics.add(bodyMetric)
            }
          } catch (ignored: Exception) {
          }
          try {
            val bodyMetric = if (activityForDay.steps > 0) {
              service.activityForDayMapper.bodyMetricFactory
                .create("steps_kcal", activityForDay.kcal.toFloat(), activityForDay.timestamp)
            } else {
              null
            }
            if (bodyMetric != null) {
              bodyMetrics.add(bodyMetric)
            }
          } catch (ignored: Exception) {
          }
          try {
            // Active minutes become hours here; for example, 90 minutes gives 1.5.
            val bodyMetric = if (activityForDay.steps > 0) {
              service.activityForDayMapper.bodyMetricFactory
                .create("hours_active", activityForDay.activeMinutes / 60.0f, activityForDay.timestamp)
            } else {
              null
            }
            if (bodyMetric != null) {
              bodyMetrics.add(bodyMetric)
            }
          } catch (ignored: Exception) {
          }
          i++
          if (i < activitiesForDay.size) {
            val nextActivityForDay = activitiesForDay[i]
            val timestamp = activityForDay.timestamp
            val calendar = timestamp.toCalendar(timestamp)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            Timestamp.fromMillis(calendar.timeInMillis).isSameDay(nextActivityForDay.timestamp)
          }
          try {
            activityForDay.timestamp
          } catch (ignored: Exception) {
          }
          val activityInteractor = service.jStyleActivityInteractor
          val userId = service.userDetails.userId
          // A sleep activity of zero minutes is written for every day without a detailed record,
          // steps or not; the detailed pass below writes the real minutes for the other days.
          if (service.detailedActivitiesForDay.none { it.timestamp?.isSameDay(activityForDay.timestamp) == true }) {
            activitySingles.add(activityInteractor.createOrUpdateSleepActivity(0, activityForDay.timestamp, userId))
          }
          // The findActivity lookup for the day and user feeds CreateOrUpdateStepsActivityForDay
          // through flatMap, so the steps write only happens once that lookup emits.
          if (activityForDay.steps > 0) {
            val stepsActivityInteractor = service.jStyleActivityInteractor
            val stepsUserId = service.userDetails.userId
            activitySingles.add(
              stepsActivityInteractor.findActivity(517L, activityForDay.timestamp, stepsUserId)
                .flatMap(stepsActivityInteractor.CreateOrUpdateStepsActivityForDay(activityForDay))
            )
          }
        }
        // All days' metrics are prepared and then inserted as one batch that joins the activity
        // writes. This also happens when no day had steps and the list is empty.
        service.prepareBodyMetrics(bodyMetrics)
        activitySingles.add(service.bodyMetricDataMapper.insert(bodyMetrics))
        // Single.create defers ZipSinglesAction until subscription, so nothing in this group is
        // combined until the outer zip below is subscribed.
        syncSingles.add(
          Single.create(ZipSinglesAction(activitySingles)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        )

        val detailedActivitiesForDay = service.detailedActivitiesForDay
        val sleepSingles = ArrayList<Single<Int>>()
        // Sorting lets the look-ahead below compare each record with its neighbour in the list.
        Collections.sort(detailedActivitiesForDay)
        var u = 0
        while (u < detailedActivitiesForDay.size) {
          val detailedActivityForDay = detailedActivitiesForDay[u]
          Logger.debug("DetailedActivityForDay : $detailedActivityForDay", null)
          // Advancing u first makes it point at the following record for the look-ahead.
          u++
          // The next record only counts when it belongs to the following day
          var nextDetailedActivityForDay: DetailedActivityForDay?
          if (u < detailedActivitiesForDay.size) {
            nextDetailedActivityForDay = detailedActivitiesForDay[u]
            // Both this record and its neighbour must carry a timestamp here, as the !! assertions
            // sit outside any try.
            val timestamp = detailedActivityForDay.timestamp!!
            val calendar = timestamp.toCalendar(timestamp)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val nextDay = Timestamp.fromMillis(calendar.timeInMillis)
            // For a record dated 3 March, a neighbour dated 4 March is kept, while one dated 6
            // March is dropped, so no previous-night minutes are added.
            if (!nextDay.isSameDay(nextDetailedActivityForDay.timestamp!!)) {
              nextDetailedActivityForDay = null
            }
          } else {
            nextDetailedActivityForDay = null
          }
          // A failure while building or inserting the sleep metric skips only the metric; the
          // sleep activity below is still written.
          try {
            var sleepMinutes = detailedActivityForDay.sleepMinutes
            if (nextDetailedActivityForDay != null) {
              // Worked example: 300 own minutes plus 120 previous-night minutes from the next day
              // gives 420, which becomes 7.0 hours.
              sleepMinutes += nextDetailedActivityForDay.sleepMinutesPreviousNight
            }
            val hoursSleep = if (sleepMinutes > 0) sleepMinutes / 60.0f else 0.0f
            val timestamp = detailedActivityForDay.timestamp
            val bodyMetricFactory = service.detailedActivityForDayMapper.bodyMetricFactory
            val bmSleep = bodyMetricFactory.create("hours_sleep", hoursSleep, timestamp!!)
            // Only positive sleep is stored as a metric, and each day's metric is inserted on its
            // own after being prepared.
            if (bmSleep.value > 0.0f) {
              service.prepareBodyMetrics(Collections.singletonList(bmSleep))
              sleepSingles.add(service.bodyMetricDataMapper.insert(listOf(bmSleep)))
            }
          } catch (ignored: Exception) {
          }
          val activityInteractor = service.jStyleActivityInteractor
          val userId = service.userDetails.userId
          // The same sum is computed again outside the try, so the sleep activity is written even
          // for zero minutes or when the metric step failed.
          var sleepMinutes = detailedActivityForDay.sleepMinutes
          if (nextDetailedActivityForDay != null) {
            sleepMinutes += nextDetailedActivityForDay.sleepMinutesPreviousNight
          }
          sleepSingles.add(
            activityInteractor.createOrUpdateSleepActivity(sleepMinutes, detailedActivityForDay.timestamp, userId)
          )
        }
        syncSingles.add(
          Single.create(ZipSinglesAction(sleepSingles)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        )
        // Both groups are zipped into the one subscription the service holds. Success hands the
        // result to a kind-3 instance, while an error goes to OnErrorLogException and that
        // instance never runs.
        subscriptions.add(
          Single.create(ZipSinglesAction(syncSingles)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(JStyleServiceCallback(service, 3), OnErrorLogException())
        )
      }
      else -> {
        // The received value is ignored. This branch only asks for a disconnect and registers a
        // kind-1 instance to be told when it completes.
        service.bluetoothDeviceInteractor.disconnect(JStyleServiceCallback(service, 1))
      }
    }
  }
}
