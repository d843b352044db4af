package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import velrato.android.common.domain.api.club.request.ClubAddApiRequestPut
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderViewHolder
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.StrengthActivityEditorActivity
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryBus
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder
import velrato.android.ui.activity.presentation.screen.workout.overview.view.WorkoutItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutCompleted
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CreateWorkoutDelegateAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.DeleteCheckinBarcodeWarningCallback
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailRequestCallback
import velrato.android.virtuagym.presentation.screen.club.detail.view.ClubDetailActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.EditIntakeActivity
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.SelectCoachClientActivity
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view.RegisterCoachBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment
import velrato.android.virtuagym.presentation.screen.coachfinder.coachoverview.view.CoachOverviewAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionSupportedDevicesItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Single click listener that dispatches on type: each value of type expects target to be one
 * specific class, and the matching cast helper throws ClassCastException if target is anything
 * else. Adding a case means pairing a new type value with its cast helper. Any type not listed,
 * including negative values, falls through to the supported-devices view holder.
 */
class ActivityBrowserClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only case 26 clears this flag, so the flag only gates the bus event in that case.
        var isValid = true
        when(type) {
            0 -> {
                activityBrowserActivity().presenter.view.showDatePicker()
            }
            1 -> {
                planHeaderViewHolder().toggleSelection()
            }
            2 -> {
                val rowView = planRowView()
                rowView.listener?.onRowClicked(rowView.setIndex)
            }
            3 -> {
                val presenter = strengthActivityEditorActivity().presenter
                val selectedIndex = presenter.mView.getSelectedSetPosition()
                val activity = presenter.activityInfo.activity!!
                // Throws when no set exists at the selected index, so the removal below never runs
                // with a null set.
                val set = activity.getSet(selectedIndex)!!
                // Set numbers are rebuilt only after the removal, so the numbers shown start again
                // from the first set with no gap.
                activity.sets.remove(set)
                activity.updateSetNumbers()
                val setType = activity.setType
                // The view is redrawn from the list after the removal and before the selection is
                // moved, so selectSet is given an index into the updated list.
                presenter.mView.setSets(activity.sets, setType)
                val size = activity.sets.size
                // Keeps the selection on the same index, or moves it to the new last set when the
                // last one was removed. Example: with 3 sets and index 2 selected, removal leaves
                // size 2, so min(2, 1) selects index 1. If the last remaining set is removed, size
                // is 0 and -1 is passed.
                val min = Math.min(selectedIndex, size - 1)
                presenter.mView.selectSet(min)
                presenter.updateView()
                // The new count is reported after the view update, so it matches the sets now
                // shown.
                presenter.updateSetCount(size)
            }
            4 -> {
                val holder = graphItemViewHolder()
                // Fails fast when the bus has not been injected.
                holder.activityHistoryBus
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is being
                // rebound or removed, and it is published unchanged.
                val adapterPosition = holder.adapterPosition
                ActivityHistoryBus.graphItemClicked.onNext(ActivityHistoryGraphItemViewHolder.GraphItemClicked(adapterPosition))
            }
            5 -> {
                val holder = activityHistoryListItemViewHolder()
                // Fails fast when the bus has not been injected.
                holder.activityHistoryBus
                val adapterPosition = holder.adapterPosition
                ActivityHistoryBus.listItemClicked.onNext(ActivityHistoryListItemViewHolder.ListItemClicked(adapterPosition))
            }
            6 -> {
                workoutItemViewHolder()
                // The item of this holder is never initialized, so this click always fails.
                throw UninitializedPropertyAccessException("lateinit property item has not been initialized")
            }
            7 -> {
                val holder = diaryWeekListItemViewHolder()
                // Throws if the holder has no bound item, even when no listener is set, because
                // the item is read before the safe call is skipped.
                holder.onItemClickedListener?.onItemClicked(holder.item!!)
            }
            8 -> {
                val containerView = setRowView()
                // Throws when no set listener has been attached to the container.
                val listener = containerView.onSetClickedListener!!
                // The clicked row's child index is used as the set index; a view that is not a
                // child gives -1.
                listener.onSetClicked(containerView.indexOfChild(view))
            }
            // The state-loss variant lets the dialog close after the host has saved its state,
            // where dismiss() would throw.
            9 -> dialog().dismissAllowingStateLoss()
            10 -> {
                val dayViewHolder = monthCalendarDayView()
                // Fails fast when the bus has not been injected.
                dayViewHolder.bus
                ActivityCalendarPageBus.dayClicked.onNext(dayViewHolder.day)
            }
            11 -> {
                val presenter = muscleGroupView().presenter
                // The flag is flipped before the animation is chosen, so it always names the side
                // now facing the user.
                presenter.isRotated = !presenter.isRotated
                if (presenter.isRotated) {
                    presenter.view.rotateToBack()
                } else {
                    presenter.view.rotateToFront()
                }
            }
            12 -> {
                val presenter = videoView().presenter
                presenter.log("onVideoFrameClicked")
                // pause(true) is used for a user tap; the flag is passed through to the presenter
                // unchanged.
                if (presenter.isPlaying) {
                    presenter.pause(true)
                } else {
                    presenter.play()
                }
            }
            13 -> {
                val completedView = workoutCompletedView()
                val url = completedView.resources.getString(R.string.neo_health_heart_rate_monitors_url)
                completedView.navigator.openUrl(url)
            }
            14 -> {
                val holder = compactWorkoutActionViewHolder()
                // Fails fast when the bus has not been injected.
                holder.workoutBus
                WorkoutBus.sOnCreateWorkoutClicked.onNext(null)
            }
            15 -> {
                val holder = workoutPreviewViewHolder()
                val listener = holder.listener
                // A direct listener takes priority; the bus event is sent only when no listener is
                // attached.
                if (listener != null) {
                    listener.onWorkoutClicked(holder.item)
                } else {
                    // Fails fast when the bus has not been injected.
                    holder.workoutBus
                    val item = holder.item
                    WorkoutBus.sOnWorkoutListItemClicked.onNext(item)
                }
            }
            16 -> challengeDetailActivity().presenter.refresh()
            17 -> {
                val presenter = checkInBarcodeCreateActivity().presenter
                // Any failure while reading input, building the barcode or saving it is shown as
                // an error message instead of crashing the click. A null message is passed on as
                // null.
                try {
                    val barcodeName = presenter.view.getBarcodeName()
                    val barcodeValue = presenter.view.getBarcodeValue()
                    val interactor = presenter.checkInBarcodeCreateInteractor
                    presenter.saveBarcode(interactor.createBarcode(barcodeName, barcodeValue))
                } catch (e: Exception) {
                    presenter.view.showError(e.message)
                }
            }
            18 -> {
                val presenter = checkinBarcodesActivity().presenter
                val dialog = presenter.dialogFactory.createPromptDialog(R.string.remove_item, R.string.remove_item_warning)
                dialog.listener = DeleteCheckinBarcodeWarningCallback(presenter)
                dialog.show()
            }
            19 -> {
                val presenter = clubDetailActivity().presenter
                // When offline the click does nothing, and no loader or error is shown.
                if (presenter.networkDetector.isConnected()) {
                    // The loader is shown before the null check, so with no club detail item it
                    // stays visible and no request ever clears it.
                    presenter.view.showLoader()
                    val clubDetailItem = presenter.clubDetailItem
                    if (clubDetailItem != null) {
                        val clubRequester = presenter.clubRequester
                        val clubId = clubDetailItem.clubId
                        val userId = clubRequester.userDetails.getUserId()
                        // The two callbacks share one class; 0 handles success and 1 handles
                        // error. The subscription is kept in the presenter's set so it can be
                        // disposed with the screen.
                        val subscription = RxJavaExtensionsUtils.applySchedulers(clubRequester.addClub(ClubAddApiRequestPut(userId, clubId)))
                            .subscribe(ClubDetailRequestCallback(presenter, 0), ClubDetailRequestCallback(presenter, 1))
                        presenter.subscriptions.add(subscription)
                    }
                }
            }
            20 -> clubFinderActivity().supportFragmentManager.popBackStack()
            // An empty list is passed to open the club finder with no clubs filtered out.
            21 -> clubSwitcherActivity().presenter.navigator.openClubFinder(ArrayList())
            22 -> clientBasicInfoFragment().presenter.onSaveClicked()
            23 -> {
                val navigator = intakeCard().presenter.navigator
                val activity = navigator.activity
                navigator.startActivity(Intent(activity, EditIntakeActivity::class.java))
            }
            24 -> {
                val presenter = selectCoachClientActivity().presenter
                // With nothing selected the error is shown and the screen stays open.
                if (presenter.getSelectionAdapter().hasSelection()) {
                    val items = presenter.getSelectionAdapter().getSelection().clients.toList()
                    val weights = ArrayList<UserWeight>()
                    for (item in items) {
                        val client = item.client
                        val userId = client.userId
                        // Clients without a userId are skipped, so the returned list can be
                        // shorter than the selection or empty. Every weight uses the coach's own
                        // unit, not a unit stored per client.
                        val weight = if (userId != null) {
                            val id = userId.toLong()
                            val clientWeight = client.weight
                            val unit = presenter.userDetails.getWeightUnit()
                            UserWeight(id, clientWeight, unit)
                        } else {
                            null
                        }
                        if (weight != null) {
                            weights.add(weight)
                        }
                    }
                    presenter.getView().finishWithWeights(weights)
                } else {
                    presenter.getView().showNoClientsSelected()
                }
            }
            25 -> {
                val holder = data()
                holder.listener.onClientRemoved(holder.item)
            }
            26 -> {
                val presenter = registerCoachBasicInfoFragment().presenter
                // Minimum lengths: first and last name 2, company name 1, phone number 7. Every
                // field is checked before any error is shown, so all invalid fields are flagged
                // together rather than only the first one.
                val isFirstNameValid = presenter.hasMinimumLength(presenter.view.getFirstName(), 2)
                val isLastNameValid = presenter.hasMinimumLength(presenter.view.getLastName(), 2)
                val isCompanyNameValid = presenter.hasMinimumLength(presenter.view.getCompanyName(), 1)
                val isPhoneNumberValid = presenter.hasMinimumLength(presenter.view.getPhoneNumber(), 7)
                if (!isFirstNameValid || !isLastNameValid || !isCompanyNameValid || !isPhoneNumberValid) {
                    if (!isFirstNameValid) {
                        presenter.view.showFirstNameError()
                    }
                    if (!isLastNameValid) {
                        presenter.view.showLastNameError()
                    }
                    if (!isCompanyNameValid) {
                        presenter.view.showCompanyNameError()
                    }
                    if (!isPhoneNumberValid) {
                        presenter.view.showPhoneNumberError()
                    }
                    isValid = false
                }
                if (isValid) {
                    // Fails fast when the bus has not been injected.
                    presenter.registerNewCoachBus
                    // The step is only marked complete when all four fields pass.
                    RegisterNewCoachBus.basicInfoCompleted.onNext(null)
                }
            }
            27 -> {
                // Fails fast when the bus has not been injected.
                registerCoachSurveyFragment().presenter.registerNewCoachBus
                RegisterNewCoachBus.surveySkipped.onNext(null)
            }
            28 -> {
                val holder = coachProfileViewHolder()
                val listener = holder.listener
                val coachProfile = holder.item.coachProfile
                // The picture holder is passed along with the profile, for example to serve as a
                // shared element in a transition; it is null if the layout has no such view.
                val pictureHolder = holder.itemView.findViewById<RelativeLayout>(R.id.coach_picture_holder)
                listener.onCoachClicked(coachProfile, pictureHolder)
            }
            else -> supportedDevicesViewHolder().listener.onClick()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityBrowserActivity() = target as ActivityBrowserActivity

    @Suppress("UNCHECKED_CAST")
    private fun planHeaderViewHolder() = target as PlanHeaderViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun planRowView() = target as StrengthSetRowView

    @Suppress("UNCHECKED_CAST")
    private fun graphItemViewHolder() = target as ActivityHistoryGraphItemViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun activityHistoryListItemViewHolder() = target as ActivityHistoryListItemViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun workoutItemViewHolder() = target as WorkoutItemViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun diaryWeekListItemViewHolder() = target as ActivityListItemViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun setRowView() = target as StrengthSetContainerView

    @Suppress("UNCHECKED_CAST")
    private fun dialog() = target as WorkoutCompleted

    @Suppress("UNCHECKED_CAST")
    private fun monthCalendarDayView() = target as ActivityCalendarDayViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun muscleGroupView() = target as RotatingSelectMuscleGroupView

    @Suppress("UNCHECKED_CAST")
    private fun videoView() = target as ActivityVideoView

    @Suppress("UNCHECKED_CAST")
    private fun workoutCompletedView() = target as WorkoutCompletedView

    @Suppress("UNCHECKED_CAST")
    private fun compactWorkoutActionViewHolder() = target as CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun workoutPreviewViewHolder() = target as WorkoutPreviewViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun challengeDetailActivity() = target as ChallengeDetailActivity

    @Suppress("UNCHECKED_CAST")
    private fun checkInBarcodeCreateActivity() = target as CheckInCheckInBarcodeCreateActivity

    @Suppress("UNCHECKED_CAST")
    private fun checkinBarcodesActivity() = target as CheckInBarcodesActivity

    @Suppress("UNCHECKED_CAST")
    private fun clubDetailActivity() = target as ClubDetailActivity

    @Suppress("UNCHECKED_CAST")
    private fun clubFinderActivity() = target as ClubFinderActivity

    @Suppress("UNCHECKED_CAST")
    private fun clubSwitcherActivity() = target as ClubSwitcherActivity

    @Suppress("UNCHECKED_CAST")
    private fun clientBasicInfoFragment() = target as ClientBasicInfoFragment

    @Suppress("UNCHECKED_CAST")
    private fun intakeCard() = target as IntakeCard

    @Suppress("UNCHECKED_CAST")
    private fun selectCoachClientActivity() = target as SelectCoachClientActivity

    @Suppress("UNCHECKED_CAST")
    private fun data() = target as SelectedCoachClientAdapter.ViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun registerCoachBasicInfoFragment() = target as RegisterCoachBasicInfoFragment

    @Suppress("UNCHECKED_CAST")
    private fun registerCoachSurveyFragment() = target as RegisterCoachSurveyFragment

    @Suppress("UNCHECKED_CAST")
    private fun coachProfileViewHolder() = target as CoachOverviewAdapter.CoachProfileViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun supportedDevicesViewHolder() = target as ConnectionSupportedDevicesItemDelegateAdapter.ViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun strengthActivityEditorActivity() = target as StrengthActivityEditorActivity
}
