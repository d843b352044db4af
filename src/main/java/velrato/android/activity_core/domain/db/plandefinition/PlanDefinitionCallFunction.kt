package velrato.android.activity_core.domain.db.plandefinition

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.coaching.domain.db.medical.operation.InsertMedicalInfo
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor
import velrato.android.common.domain.db.clubmember.operation.InsertClubMembers
import velrato.android.common.domain.db.fooddefinition.operation.InsertFoodDefinitionsIfNewer
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions
import velrato.android.common.domain.db.user.operation.InsertUser
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerPageModel
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor
import velrato.android.virtuagym.domain.googlefit.GoogleFitActivityInteractor
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.presentation.screen.coach.client.add.model.AddCoachClientRemoteInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MemberPictureInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor
import velrato.android.virtuagym.presentation.screen.group.membersearch.presenter.GroupMembersPresenter
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor
import velrato.android.virtuagym.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorModel
import velrato.android.virtuagym.presentation.screen.workout.editor.presenter.WorkoutEditorPresenter
import functions.PlanDefinitionPassThrough
import org.json.JSONException
import org.json.JSONObject
import rx.functions.Func1
import rx.Single
import rx.internal.util.ScalarSynchronousSingle

/**
 * Rx function that runs one of several steps, selected by [caseIndex],
 * on [receiver] and [argument] together with the emitted value.
 */
class PlanDefinitionCallFunction(val receiver: Any?, val argument: Any?, val caseIndex: Int) : Func1<Any?, Any?> {

    constructor(argument: String, receiver: Any?, caseIndex: Int) : this(receiver, argument, caseIndex)

    override fun call(input: Any?): Any? {
        when (caseIndex) {
            0 -> return with(receiver as UnusedPlanDefinitionRepository) {
                with(argument as String) {
                    input as List<PlanDefinition>
                    // The argument is a comma-separated list of remote ids, for example "7,3,9";
                    // any entry that is not a number makes toLong throw.
                    val planIds = this.split(",").map { it.toLong() }
                    // Definitions are ordered by their position in the id list, so "7,3,9" yields
                    // ids 7, 3, 9; ids absent from the list get index -1 and sort before all
                    // listed ones.
                    input.sortedBy { planIds.indexOf(it.remoteId) }
                }
            }
            1 -> return with(receiver as MemberNoteDataMapper) { insert(argument as List<Nothing>) }
            2 -> return with(receiver as ClubMemberInteractor) {
                val user = argument as User
                with(clubMemberDataMapper) { InsertClubMembers(user.clubMembers).execute() }
            }
            3 -> {
                val operation = receiver as InsertFoodDefinitionsIfNewer
                val foodDefinition = argument as FoodDefinition
                val existing = input as FoodDefinition?
                val insert = existing?.let { foodDefinition.timestampEdit.getMillis() > it.timestampEdit.getMillis() } ?: true
                // Copying the stored local id makes the insert-or-update overwrite the existing
                // row instead of adding a second one.
                existing?.let { foodDefinition.localId = it.localId }
                return if (insert) {
                    ScalarSynchronousSingle.create(with(operation.dataMapper) { InsertOrUpdateFoodDefinitions(listOf(foodDefinition)).execute() })
                } else {
                    // Emits 0 so the chain still produces a value when nothing is written.
                    ScalarSynchronousSingle.create(0)
                }
            }
            4 -> {
                val pageModel = receiver as ActivityPlayerPageModel
                val activityInfo = argument as ActivityInfo
                val loadedInfo = input as ActivityInfo
                // The loaded info must carry an activity, otherwise this throws.
                val timestamp = loadedInfo.activity!!.timestamp
                // The stored activity is updated only when it is dated in the past or today; a
                // future or missing timestamp leaves the database untouched and emits the given
                // info unchanged.
                return if (timestamp != null && (timestamp.isInPast() || Timestamp.Factory.now().isSameDay(timestamp.startOfDay()))) {
                    pageModel.activityDataMapper.update(activityInfo.activity!!)
                        .map(ActivityPlayerPageModel.ReturnActivityInfo(loadedInfo))
                } else {
                    ScalarSynchronousSingle.create(activityInfo)
                }
            }
            5 -> return with(receiver as ActivityListItemLinkInteractor) {
                orderInteractor.saveOrder(argument as List<ListItem>)
            }
            6 -> {
                GoogleFitActivityInteractor.storeDataForDay(receiver as GoogleFitActivityInteractor, argument as Timestamp)
                return Unit
            }
            7 -> return with(receiver as List<ScheduleEventJsonModel>) {
                val activityDefinitions = input as List<ActivityDefinition>
                this.map { jsonModel ->
                    val definition = activityDefinitions.firstOrNull { it.remoteId.toInt() == jsonModel.activityId }
                    if (definition == null) {
                        Logger.d("Activity definition not found for eventId: ${jsonModel.eventId}")
                    }

                    val externalLink = jsonModel.link?.let {
                        ScheduleEvent.ExternalLink(it.url, it.label, it.openExternally)
                    }

                    val instructors = jsonModel.instructors.map {
                        ScheduleEvent.Instructor(it.userId, it.name, it.imageUrl)
                    }
                    ScheduleEvent(
                        definition,
                        jsonModel.eventId,
                        jsonModel.clubId,
                        Timestamp.Factory.fromSeconds(jsonModel.start),
                        jsonModel.maxParticipants,
                        jsonModel.name,
                        "",
                        jsonModel.description,
                        jsonModel.bookable,
                        Timestamp.Factory.fromSeconds(jsonModel.bookableFrom),
                        Timestamp.Factory.fromSeconds(jsonModel.bookableUntil),
                        jsonModel.full == 1,
                        jsonModel.cancelled,
                        jsonModel.joined,
                        jsonModel.attendeeCount,
                        jsonModel.waitingListEnabled == 1,
                        jsonModel.waitingListPosition,
                        jsonModel.color,
                        jsonModel.virtual,
                        jsonModel.bookableOnline == 1,
                        jsonModel.requiresPayment,
                        jsonModel.showAttendees == 1,
                        jsonModel.bookingOpen == 1,
                        jsonModel.checkedIn == 1,
                        Timestamp.Factory.fromSeconds(jsonModel.end),
                        jsonModel.location,
                        jsonModel.recurring,
                        jsonModel.credits,
                        instructors,
                        externalLink,
                        jsonModel.hidden
                    )
                }
            }
            8 -> return with(receiver as AddCoachClientRemoteInteractor) {
                with(argument as CoachClient) {
                    val response: HttpResponse = input as ApiResponse
                    val coachClient = this
                    // Try to get the member id and user id from the result
                    val json = try {
                        val jsonString = response.body
                        Logger.logValue(response.url, "Request URL")
                        Logger.logValue(jsonString, "Response JSON")
                        // A body that is not JSON, or lacks a "result" object, is logged and
                        // treated as having no member id.
                        JSONObject(jsonString).getJSONObject("result")
                    } catch (x: JSONException) {
                        Logger.d("Parse error : " + response.body)
                        Logger.logException(x)
                        null
                    }

                    // Process the result
                    if (json != null && json.has("member_id")) {
                        val memberId = json.getLong("member_id")
                        // User id and activation flag are optional and default to 0 and false when
                        // absent.
                        val userId = json.optLong("user_id")
                        val isUserActivationPending = json.optBoolean("user_activation_pending")

                        // Take the member id from the success JSON
                        if (memberId > 0) {
                            coachClient.memberId = memberId.takeIf { it > 0 }
                            // The remote user id is kept only when positive, leaving any previous
                            // value otherwise.
                            if (userId > 0) {
                                coachClient.userId = userId.takeIf { it > 0 }
                            }
                            coachClient.userActivationPending = isUserActivationPending
                        } else {
                            return@with Single.f(Exception("No remote member id"))
                        }
                    } else {
                        return@with Single.f(Exception("No remote member id"))
                    }

                    // Map the client
                    coachClientDataMapper.insert(coachClient)
                }
            }
            9 -> return with(receiver as MedicalInfoModel) {
                InsertMedicalInfo(argument as List<Nothing>, dataMapper.medicalInfoMapper).execute()
            }
            10 -> {
                val interactor = receiver as MemberPictureInteractor
                val picture = argument as String
                val client = input as CoachClient?
                return if (client != null) {
                    client.picture = picture
                    // Marking the client dirty with a fresh modified time flags the change for
                    // later sync.
                    client.dirty = true
                    client.updatedTimestamp = Timestamp.Factory.now()
                    // The client is persisted and then updated; the update's result is what gets
                    // emitted.
                    interactor.coachClientDataMapper.storeClient(client)
                    interactor.coachClientDataMapper.update(client)
                } else {
                    Logger.d("No selected client to set member picture for.")
                    ScalarSynchronousSingle.create(0)
                }
            }
            11 -> {
                val client = receiver as CoachClient
                val startPro = argument as Timestamp
                // A start date already in the past makes the client pro; a future date clears it.
                client.isPro = startPro.isInPast()
                return client
            }
            12 -> {
                val activity = receiver as Activity
                val interactor = argument as ActivityDiaryDaySelectInteractor
                // The definition must be present, otherwise the non-null assertion throws.
                val info = ActivityInfo(activity, (input as ActivityDefinition?)!!)
                info.activity!!.markDone()
                return interactor.activityDataMapper.update(info.activity!!)
            }
            13 -> return with(receiver as GroupMembersPresenter) {
                val members = input as List<UserCompact>
                if ((argument as Group).excludeCurrentUser) {
                    // The current user is removed only when the group asks for it; otherwise the
                    // list passes through unchanged.
                    members.filterNot { it.userId == userDetails.getUserId() }
                } else members
            }
            14 -> return with(receiver as UserProfileImageInteractor) {
                val user = input as User
                user.avatar = argument as String
                // Marking the user dirty before insert flags the new avatar for later sync.
                user.markDirty()
                with(userDataMapper) { InsertUser(user).execute() }
            }
            15 -> {
                val userWeights = receiver as List<UserWeight>
                val presenter = argument as WorkoutDetailPresenter
                val planDefinition = input as PlanDefinition?

                return if (planDefinition != null) {
                    // One schedule entry is created per user weight, each on the view's selected
                    // date and limited to that date's weekday.
                    userWeights.map {
                        val date = presenter.view.getSelectedDate()
                        presenter.scheduleWorkout.schedule(planDefinition, date, date, setOf(date.getDayOfWeek()), it)
                    }.let {
                        // All schedule calls are zipped so the definition is emitted only after
                        // every one finishes.
                        RxJavaExtensionsUtils.combineSingles(it).h(PlanDefinitionPassThrough(planDefinition, 1))
                    }
                } else {
                    // Without a plan definition nothing is scheduled and a pair with a null
                    // definition and 0 is emitted.
                    ScalarSynchronousSingle.create(Pair(planDefinition, 0L))
                }
            }
            16 -> return with(receiver as WorkoutEditorModel) {
                val planDefinition = argument as PlanDefinition
                val dataMapper = planDefinitionDataMapper
                // The row is located by the definition's local id, so that id must already be set.
                dataMapper.update(
                    dataMapper.planDefinitionMapper.toDatabaseValues(planDefinition),
                    planDefinition.localId
                )
            }
            else -> return with(receiver as WorkoutEditorPresenter) {
                getModel().addActivities(argument as List<Nothing>)
            }
        }
    }
}
