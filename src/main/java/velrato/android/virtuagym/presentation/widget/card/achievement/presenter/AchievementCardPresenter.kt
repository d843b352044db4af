/*
 * Loads the user's earned achievements off the main thread and hands the newest few to the card's
 * view, or tells the view to show its empty state. Clicks on achievement rows arrive through the
 * achievement card bus. The multiplexed callback routes them to the static showAchievement, which
 * opens the achievement's detail through the navigator. The view must be set before loadData runs
 * or a click arrives, since both reach it through the lateinit field. subscribeToClicks ties the
 * click subscription to the lifecycle, so the subscription is cleared when the lifecycle is
 * destroyed.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.achievements.domain.db.AchievementDataMapper
import velrato.android.features.achievements.domain.db.AchievementRepository
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * Shows the user's most recently earned achievements on the card; a tapped one opens its detail.
 */
class AchievementCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var achievementRepository: AchievementRepository
    @Inject lateinit var achievementDataMapper: AchievementDataMapper
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var achievementCardBus: AchievementCardBus
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var clubFeatures: ClubFeatures

    lateinit var view: View

    /**
     * Holds the click subscription so the destroy observer can drop it in one call; clear
     * unsubscribes it but leaves the composite usable for later adds.
     */
    val subscriptions = CompositeSubscription()

    interface View {
        fun showAchievements(achievements: List<Achievement>)
        fun showEmpty()
    }

    /** Case 7 of the multiplexed callback calls [showAchievement] for the clicked achievement. */
    fun subscribeToClicks() {
        subscriptions.add(achievementCardBus.subscribeAchievementClicked(Action1 { MultiplexedCallback(this, 7).call(it) }))
        // Call this once per presenter: each call adds another bus subscription and another
        // lifecycle observer, and every such subscription reacts to the same click.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) subscriptions.clear()
        })
    }

    /**
     * The earned achievements, latest first, at most [MAX_ITEMS]; none earned shows the empty
     * state.
     */
    fun loadData() {
        presenterScope.launch {
            // Fetching, filtering and sorting run on the IO dispatcher; the view calls below
            // happen only after withContext returns, in the launching coroutine's context.
            val achieved = withContext(Dispatchers.IO) {
                achievementRepository.getAchievements()
                    .filter { it.isAchieved }
                    .sortedByDescending { it.achievedDate.getMillis() }
                    .take(MAX_ITEMS)
            }
            if (achieved.isEmpty()) view.showEmpty() else view.showAchievements(achieved)
        }
    }

    companion object {
        const val MAX_ITEMS = 3

        @JvmStatic
        fun showAchievement(presenter: AchievementCardPresenter, achievement: Achievement) {
            presenter.navigator.openAchievement(achievement.id)
        }
    }
}
