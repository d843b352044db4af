package app.dispatch2

import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.virtuagym.presentation.widget.activity.explore.view.ActivitiesExploreCard
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCard
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardItemView
import velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.view.CoachUserProfileCard
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard
import velrato.android.virtuagym.presentation.widget.card.coach.product.ClubMemberProductCard
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view.CoachProductsCard
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.view.ChallengeExploreCard
import velrato.android.virtuagym.presentation.widget.card.explore.event.view.EventExploreCard
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard
import velrato.android.virtuagym.presentation.widget.card.productscard.view.ClubMemberCreditItemAdapter
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.presentation.widget.dialog.upgradeplan.UpgradeMembershipDialog
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationItemView
import kotlin.math.roundToInt

/** Shared click listener; [actionId] selects which action runs on [owner]. */
class ClickDispatcher(val owner: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val cardPresenter = (owner as ActivitiesExploreCard).cardPresenter
                val builder = AnalyticsParameterBuilder()
                builder.add(AnalyticsParameterEvent.CONTENT_TYPE, "activity")
                cardPresenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK, builder)
                val flowConfigBuilder = ActivityFlowConfig.Builder()
                flowConfigBuilder.timestamp = Timestamp.now()
                flowConfigBuilder.fromExplore = true
                flowConfigBuilder.showAll = true
                val config = flowConfigBuilder.build()
                cardPresenter.navigator.openActivityBrowser(flowConfig = config)
            }
            1 -> (owner as AchievementCard).presenter.navigator.openAchievements()
            2 -> {
                val itemView = owner as AchievementCardItemView
                itemView.bus.onAchievementClicked(itemView.achievement)
            }
            3 -> (owner as CoachUserProfileCard).presenter.profilePickerBus.openProfilePicker()
            4 -> (owner as WorkoutsLibraryCard).presenter.navigator.openWorkoutOverviewForDay(Timestamp.now())
            5 -> {
                val presenter = (owner as ClubMemberProductCard).presenter
                presenter.view.openProducts(presenter.client.memberId!!)
            }
            6 -> {
                val card = owner as TipCard
                card.listener.onCloseClicked()
                card.hideCard()
            }
            7 -> (owner as CoachProductsCard).presenter.onShowAllClicked()
            8 -> {
                val presenter = (owner as ChallengeExploreCard).presenter
                val builder = AnalyticsParameterBuilder()
                builder.add(AnalyticsParameterEvent.CONTENT_TYPE, "challenge")
                presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK, builder)
                presenter.navigator.openChallengeOverview(null)
            }
            9 -> {
                val presenter = (owner as EventExploreCard).presenter
                val builder = AnalyticsParameterBuilder()
                builder.add(AnalyticsParameterEvent.CONTENT_TYPE, "class")
                presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK, builder)
                presenter.navigator.openScheduleForCurrentClub()
            }
            10 -> (owner as JoinedGroupsCard).navigator.openGroupOverview()
            11 -> (owner as NutritionHistoryCard).presenter.foodAppNavigator.openNutritionHistory()
            12 -> {
                val holder = owner as ClubMemberCreditItemAdapter.ViewHolder
                holder.listener.onCreditClicked(holder.item)
            }
            13 -> {
                val dialog = owner as EditMaxHeartRateDialog
                val maxHeartRate = dialog.value.roundToInt()
                dialog.close()
                VelratoAppBase.prefs.putInt("profile.max_heart_rate", maxHeartRate)
                dialog.listener?.onOkClicked(dialog)
            }
            14 -> CustomDialogFragment.invokeOnClick((owner as Function0<*>), view)
            15 -> CustomDialogFragment.onCancelClicked((owner as CustomDialogFragment), view)
            16 -> {
                val dialog = owner as UpgradeMembershipDialog
                dialog.dialogView.dismiss()
                dialog.navigator.openCoachMembership()
            }
            17 -> (owner as NavigationFabItemHolder).listener.onCloseClicked()
            else -> {
                val itemView = owner as NavigationItemView
                val builder = AnalyticsParameterBuilder()
                builder.add(AnalyticsParameterEvent.CONTENT_NAME, itemView.resources.getString(itemView.item.titleId))
                builder.add(AnalyticsParameterEvent.TARGET_SCREEN, itemView.item.analyticsScreen.screenName)
                itemView.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_FAB_NAVIGATION_ITEM_CLICKED, builder)
                itemView.listener.onItemClicked(itemView.item)
            }
        }
    }
}
