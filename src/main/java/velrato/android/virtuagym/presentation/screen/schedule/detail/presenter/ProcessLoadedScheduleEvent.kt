/*
 * Fills the schedule event detail screen once an event has loaded. The event's activity and its
 * details load at the same time, and the activity then drives the training session lookup and the
 * calorie figure. After the loader gives way to the content, each section is shown or hidden from
 * the event's own fields. The location may arrive later, through an Rx database query or a club
 * API call whose subscription is added to compositeSubscription. Event state is recomputed before
 * booking or waiting-list actions are chosen, and a heart-rate timer loop starts when
 * heartRateActive is set.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import android.annotation.SuppressLint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONObject
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import rx.Single
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.db.activity.QueryResultMapper
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.domain.api.club.request.ClubApiRequestGet
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess

@SuppressLint("CheckResult")
internal suspend fun ScheduleEventDetailPresenter.processLoadedScheduleEvent(event: ScheduleEvent) {
    val activity = coroutineScope {
        // The loader gets a mutable holder and is invoked; element is read after it returns, so
        // the result is whatever the loader stored, or null.
        val activityDeferred = async { Ref.ObjectRef<Activity?>().also { LoadActivityForEvent(it, this@processLoadedScheduleEvent, event)() }.element }
        val eventDetailsDeferred = async { loadEventDetails() }

        // Waits for both loads; if either throws, coroutineScope fails and nothing below runs.
        listOf(activityDeferred, eventDetailsDeferred).awaitAll()

        activityDeferred.await()
    }

    if (activity != null) {
        // Lookup runs only for an activity with a timestamp; with no activity, trainingSession
        // keeps its earlier value.
        trainingSession = activity.timestamp?.let { TrainingSessionRepository.findByTimestamp(it, activity.originalActivityInstanceId, activity.id) }
        event.hasTrainingSession = trainingSession?.guid != null
    }

    view.hideLoader()
    view.showContent()

    bindEventDetails(event)

    if (!clubFeatures.isNonFitness()) {
        view.resetDifficulty()
        event.difficulty?.let(view::showDifficulty)

        if (event.activityDefinition != null) {
            // The estimate is the definition's MET over the event's planned duration at the user's weight.
            val calculatedCalories = activityCalorieCalculator.calculate(ActivityInfo(activity, event.activityDefinition!!))
            // A recorded kcal wins over the estimate: kcal 320 shows 320, and a null activity or
            // kcal shows the calculated value.
            val hasActivityCalories = activity?.kcal ?: calculatedCalories

            view.showCalories(hasActivityCalories)
        }
    }

    view.showDetails()
    view.showDateAndDuration(event.startDate, event.duration())

    if (event.externalLink != null) {
        // Only an unlocked link on a public event is shown open; a locked link or a private event
        // shows the same URL as locked.
        if (!event.externalLink!!.isLocked and !event.isPrivate) {
            view.showLink(event.externalLink!!.url)
        } else {
            view.showLockedLink(event.externalLink!!.url)
        }
    } else {
        view.hideLink()
    }

    if (!event.location.isNullOrEmpty()) {
        view.showLocation(event.location!!)
    } else {
        // Without a location of its own, the event shows the club's name
        if (userDetails.clubId == view.getClubId()) {
            val clubId = view.getClubId()
            val builder = SqlQueryBuilder()
            builder.select("name")
            builder.from("club")
            builder.where("id")
            builder.isEqualTo(clubId)
            val query = builder.build()
            val subscription = Single.fromCallable { SelectDatabaseOperation(query).execute() }
                .map(QueryResultMapper.MAPPER_17)
                .applySchedulers()
                .subscribeOnSuccess {
                    // A null name leaves the location empty.
                    if (it == null) return@subscribeOnSuccess
                    view.showLocation(it)
                }
            compositeSubscription.add(subscription)
        } else {
            val subscription = clubRequester.executeApiRequest(ClubApiRequestGet(view.getClubId()))
                .map { response -> listOf(JSONObject(response.body).getJSONObject("result")) }
                .map { jsonObjects -> jsonObjects.map { clubRequester.clubMapper.fromJson(it) } }
                .map(GetOne())
                .applySchedulers()
                .subscribeOnSuccess { club -> view.showLocation(club.name) }
            compositeSubscription.add(subscription)
        }
    }

    if (!event.isUnlimited && event.spotsLeft!! > 0) {
        view.showSpots(event.capacity, event.spotsLeft!!)
    }

    if (event.points != null && event.points?.toInt() ?: 0 > 0) {
        view.showPoints(event.points?.toInt()!!, event.pointsUnit)
    }

    if (event.tags.isNotEmpty()) {
        view.showTags(event.tags)
    }

    if (!event.notes.isNullOrEmpty()) {
        view.showNotes(event.notes!!)
    }

    // eventState must be recomputed first, because the choice below reads it.
    updateEventState(event)
    // The three waiting-list states get waiting-list actions; every other state gets booking
    // actions.
    when (eventState) {
        ScheduleEventState.ON_WAITING_LIST_FULL, ScheduleEventState.ON_WAITING_LIST_NOT_ENOUGH_CREDITS, ScheduleEventState.ON_WAITING_LIST_BOOKABLE -> {
            view.showWaitingListActions()
        }
        else -> view.showBookingActions()
    }

    event.waitingListPosition?.let { view.showWaitingListInfo() }

    // Heart-rate-enabled events at clubs with Fitzone show CONNECTED only while the websocket is
    // ACTIVE, otherwise DISCONNECTED; all other events hide the button.
    val clubSharingButtonState: ClubSharingButton.ClubSharingButtonState = if (event.heartRateEnabled && clubFeatures.hasFitzone()) {
        if (heartRateSessionState.websocketConnectionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            ClubSharingButton.ClubSharingButtonState.CONNECTED
        } else {
            ClubSharingButton.ClubSharingButtonState.DISCONNECTED
        }
    } else {
        ClubSharingButton.ClubSharingButtonState.INVISIBLE
    }

    view.showClubSharingButton(clubSharingButtonState)
    view.showClubSharing(view.sharingState())

    if (trainingSession != null) {
        // The screen view is tracked only when a training session was found.
        analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_EVENT_DETAIL, createEventAnalyticsParameters())
    }

    if (heartRateActive) {
        presenterScope.launch { updateHeartRateTimer() }
    }
}
