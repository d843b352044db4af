package app.click

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.R
import androidx.appcompat.app.AppCompatActivity

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications
import velrato.android.virtuagym.presentation.screen.club.switcher.view.ClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.coach.clubswitcher.view.CoachClubSwitcherActivity
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.view.DiaryActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayEmptyDelegateAdapter
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewItemViewHolder
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.custom.view.ClubBannerItemFragment
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget
import velrato.android.virtuagym.presentation.screen.measurement.result.view.NeoHealthOnyxMeasurementActivity
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view.OpenBluetoothDeviceSettingsActivity
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.BodyCompositionFragment
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListViewHolder
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubFlexibleSchedule
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubWebSchedule
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchHeaderItemViewHolder
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchResultItemViewHolder
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.SearchGroupsBus
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.view.SearchGroupsItemAdapter
import velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.socialsearch.view.SocialSearchActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryListItemView
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayItemViewHolder
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorImagesAdapter
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R as AppR

/**
 * Dispatches one click to a fixed action chosen by clickType. The target must be an instance of
 * the class that clickType names in the companion constants; any other pairing fails with a
 * ClassCastException on the first cast.
 */
class ScreenClickListener(@JvmField val target: Any, @JvmField val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts target to exactly one class, so a clickType has to stay paired with
        // the class its constant is named after.
        when (clickType) {
            TYPE_ClubBannerItemFragment -> {
                val targetView = target as ClubBannerItemFragment
                val presenter = targetView.presenter
                val builder = AnalyticsParameterBuilder()
                // The title and id go into the analytics event before any navigation, so a click
                // is tracked even when there is no link.
                builder.add(AnalyticsParameterEvent.CONTENT_NAME, presenter.item.title)
                builder.add(AnalyticsParameterEvent.CONTENT_ID, presenter.item.id.toString())
                presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_CHS_BANNER_CLICK, builder)
                // Only banners with a link open a deeplink
                if (presenter.item.link.isNotEmpty()) {
                    val uri = Uri.parse(presenter.item.link)
                    presenter.deeplinkHandler.handle(uri, presenter.item.title)
                }
            }
            TYPE_TrainingSummaryListItemView -> {
                val targetView = target as TrainingSummaryListItemView
                // This flips the switch's current state, so each click inverts it.
                targetView.findViewById<BrandAwareSwitch>(AppR.id.summary_option_switch).isChecked =
                    !targetView.findViewById<BrandAwareSwitch>(AppR.id.summary_option_switch).isChecked
            }
            TYPE_AccountClubView -> {
                val targetView = target as AccountClubView
                val navigator = targetView.presenter.navigator
                // Opened for a result with request code 27, so the result is delivered back
                // through this navigator's activity.
                navigator.startActivityForResultWithTransition(
                    Intent(navigator.activity, CoachClubSwitcherActivity::class.java), 27,
                    ActivityTransition.PUSH_IN_FROM_RIGHT
                )
            }
            TYPE_BodyCompositionFragment -> {
                val targetView = target as BodyCompositionFragment
                targetView.presenter.selectItem("weight")
            }
            TYPE_NotificationItemViewHolder -> {
                val targetView = target as NotificationItemViewHolder
                val presenter = targetView.presenter
                // Unread notifications are marked as read, seen and dirty before the deeplink is opened
                if (!presenter.item.isRead) {
                    presenter.view.showAsRead()
                    // The list holds presenter.item itself, so setting the flags below changes the
                    // presenter's item and the next click skips this block.
                    val notifications = listOf(presenter.item)
                    for (notification in notifications) {
                        notification.isRead = true
                        notification.isSeen = true
                        notification.isDirty = true
                    }
                    // Adding the subscription to presenter.subscriptions ties its lifetime to the
                    // presenter's subscriptions.
                    presenter.subscriptions.add(
                        RxJavaExtensionsUtils.subscribeAndIgnore(ReplaceNotifications(notifications).execute())
                    )
                }
                // The deeplink opens on every click, read or unread, after any marking above.
                val deeplinkUri = Uri.parse(presenter.item.deeplink)
                presenter.deeplinkHandler.handle(deeplinkUri, null)
            }
            TYPE_OpenBluetoothDeviceSettingsActivity -> {
                val targetView = target as OpenBluetoothDeviceSettingsActivity
                targetView.presenter.view.hideProgress()
            }
            TYPE_GroupCardMoreItemDelegateAdapter_GroupCardMoreItemViewHolder -> {
                val targetView = target as GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder
                targetView.navigator.openGroupOverview()
            }
            TYPE_GroupCardGroupItemDelegateAdapter_GroupCardGroupItemViewHolder -> {
                val targetView = target as GroupCardGroupItemDelegateAdapter.GroupCardGroupItemViewHolder
                targetView.navigator.openGroupDetail(targetView.item.id)
            }
            TYPE_DiaryActivity -> {
                val targetView = target as DiaryActivity
                val presenter = targetView.presenter
                // Both the selected and visible day are reset to the current UTC time before
                // selectDay runs with that time.
                presenter.selectedDay = Timestamp.nowUTC()
                presenter.visibleDay = Timestamp.nowUTC()
                Timestamp.nowUTC()
                presenter.selectDay(Timestamp.nowUTC(), null)
            }
            TYPE_UserListItemViewHolder -> {
                val targetView = target as UserListItemViewHolder
                // The clicked item is published on the shared bus, and subscribers of
                // UserListBus.clicks handle it.
                UserListBus.clicks.onNext(targetView.item)
            }
            TYPE_ExploreSearchHeaderItemViewHolder -> {
                val targetView = target as ExploreSearchHeaderItemViewHolder
                targetView.listener.onHeaderClicked(targetView.item.headerType)
            }
            TYPE_SearchUsersActivity -> {
                val targetView = target as SearchUsersActivity
                // Expands the search bar looked up by the appcompat R id, not the app's own
                // resources.
                targetView.findViewById<SearchBar>(R.id.search_bar).expand(true)
            }
            TYPE_HomeCommunityFragment -> {
                val targetView = target as HomeCommunityFragment
                targetView.presenter.refresh()
            }
            TYPE_GroupOverviewItemViewHolder -> {
                val targetView = target as GroupOverviewItemViewHolder
                // The clicked item is published on GroupOverviewBus.clicks for its subscribers.
                GroupOverviewBus.clicks.onNext(targetView.item)
            }
            TYPE_NeoHealthOnyxMeasurementActivity -> {
                val targetView = target as NeoHealthOnyxMeasurementActivity
                targetView.presenter.startMeasurement()
            }
            TYPE_CustomHomeScreenFragment -> {
                val targetView = target as CustomHomeScreenFragment
                val navigator = targetView.presenter.navigator
                navigator.startActivityWithTransition(
                    Intent(navigator.activity, ClubSwitcherActivity::class.java),
                    ActivityTransition.PUSH_IN_FROM_RIGHT
                )
            }
            TYPE_GroupDetailActivity -> {
                val targetView = target as GroupDetailActivity
                val presenter = targetView.presenter
                // A user who is not logged in gets a message and no compose screen.
                if (presenter.userDetails.isLoggedIn()) {
                    val group = presenter.group
                    // With no group loaded yet, the click does nothing.
                    if (group != null) {
                        val navigator = presenter.navigator
                        val intent = Intent(navigator.activity, ComposePostActivity::class.java)
                        // These extra keys and the request code 9 are the same ones the
                        // UserProfileActivity branch uses for another user, so both flows return
                        // through the same result code.
                        intent.putExtra("extra_type", ComposePostActivity.Type.GROUP)
                        intent.putExtra("extra_id", group.id)
                        intent.putExtra("extra_name", group.name)
                        navigator.startActivityForResultWithTransition(intent, 9, null)
                    }
                } else {
                    presenter.view.showNotLoggedInMessage()
                }
            }
            TYPE_DiaryDayEmptyDelegateAdapter_ViewHolder -> {
                val targetView = target as DiaryDayEmptyDelegateAdapter.ViewHolder
                targetView.listener.onEmptyItemClicked(targetView.item)
            }
            TYPE_WorkoutEditorDayItemViewHolder -> {
                val targetView = target as WorkoutEditorDayItemViewHolder
                // Day clicks go to WorkoutEditorBus.dayClicks with the clicked day item.
                WorkoutEditorBus.dayClicks.onNext(targetView.item)
            }
            TYPE_SearchGroupsItemAdapter_ViewHolder -> {
                val targetView = target as SearchGroupsItemAdapter.ViewHolder
                // The clicked group item is published on SearchGroupsBus.clicks.
                SearchGroupsBus.clicks.onNext(targetView.item)
            }
            TYPE_WorkoutEditorImagesAdapter -> {
                val targetView = target as WorkoutEditorImagesAdapter
                targetView.listener.onAddClicked()
            }
            TYPE_UserProfileActivity -> {
                val targetView = target as UserProfileActivity
                val presenter = targetView.presenter
                val userProfile = presenter.userProfile
                // Without a loaded profile the click does nothing.
                if (userProfile != null) {
                    // The user's own profile uses the navigator's compose route. Another user's
                    // profile builds the compose intent here with the ANOTHER_USER type.
                    if (presenter.isCurrentUser(userProfile.userId)) {
                        presenter.navigator.openComposePost()
                    } else {
                        val navigator = presenter.navigator
                        val intent = Intent(navigator.activity, ComposePostActivity::class.java)
                        intent.putExtra("extra_type", ComposePostActivity.Type.ANOTHER_USER)
                        intent.putExtra("extra_id", userProfile.userId)
                        intent.putExtra("extra_name", userProfile.userName)
                        navigator.startActivityForResultWithTransition(intent, 9, null)
                    }
                }
            }
            TYPE_DevicesConnectionsWidget -> {
                val targetView = target as DevicesConnectionsWidget
                targetView.presenter.deviceInteractor.execute()
            }
            TYPE_WorkoutEditorAddDayItemViewHolder -> {
                val targetView = target as WorkoutEditorAddDayItemViewHolder
                // The add-day click carries no item, so null is emitted on the bus.
                WorkoutEditorBus.addDayClicks.onNext(null)
            }
            TYPE_ClubFlexibleSchedule -> {
                val targetView = target as ClubFlexibleSchedule
                (targetView.activity as AppCompatActivity).finish()
            }
            TYPE_ClubWebSchedule -> {
                val targetView = target as ClubWebSchedule
                (targetView.activity as AppCompatActivity).finish()
            }
            TYPE_ExploreSearchResultItemViewHolder -> {
                val targetView = target as ExploreSearchResultItemViewHolder
                // The listener may be null, in which case the click is ignored.
                targetView.listener?.onResultClicked(targetView.item)
            }
            TYPE_SocialSearchActivity -> {
                val targetView = target as SocialSearchActivity
                targetView.findViewById<SearchBar>(R.id.search_bar).expand(true)
            }
            else -> {
                // Every clickType without its own branch ends here and is cast to
                // WorkoutHistoryActivity.
                val targetView = target as WorkoutHistoryActivity
                targetView.presenter.navigator.openWorkoutOverviewForDay(Timestamp.nowUTC())
            }
        }
    }

    /**
     * Type codes are 0 to 28 and each is unique. Changing a value changes which branch existing
     * listeners run.
     */
    companion object {
        private const val TYPE_DiaryActivity = 0
        private const val TYPE_DiaryDayEmptyDelegateAdapter_ViewHolder = 1
        private const val TYPE_GroupDetailActivity = 2
        private const val TYPE_GroupOverviewItemViewHolder = 3
        private const val TYPE_HomeCommunityFragment = 4
        private const val TYPE_GroupCardGroupItemDelegateAdapter_GroupCardGroupItemViewHolder = 5
        private const val TYPE_GroupCardMoreItemDelegateAdapter_GroupCardMoreItemViewHolder = 6
        private const val TYPE_ClubBannerItemFragment = 7
        private const val TYPE_CustomHomeScreenFragment = 8
        private const val TYPE_AccountClubView = 9
        private const val TYPE_DevicesConnectionsWidget = 10
        private const val TYPE_NeoHealthOnyxMeasurementActivity = 11
        private const val TYPE_OpenBluetoothDeviceSettingsActivity = 12
        private const val TYPE_NotificationItemViewHolder = 13
        private const val TYPE_UserProfileActivity = 14
        private const val TYPE_BodyCompositionFragment = 15
        private const val TYPE_BodyCompositionListViewHolder = 16
        private const val TYPE_ClubFlexibleSchedule = 17
        private const val TYPE_ClubWebSchedule = 18
        private const val TYPE_ExploreSearchHeaderItemViewHolder = 19
        private const val TYPE_ExploreSearchResultItemViewHolder = 20
        private const val TYPE_SearchGroupsItemAdapter_ViewHolder = 21
        private const val TYPE_SearchUsersActivity = 22
        private const val TYPE_SocialSearchActivity = 23
        private const val TYPE_TrainingSummaryListItemView = 24
        private const val TYPE_UserListItemViewHolder = 25
        private const val TYPE_WorkoutEditorAddDayItemViewHolder = 26
        private const val TYPE_WorkoutEditorDayItemViewHolder = 27
        private const val TYPE_WorkoutEditorImagesAdapter = 28
    }
}
