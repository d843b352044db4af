/*
 * Drives the achievements screen. The activity sets view and calls start, which registers this
 * presenter as a lifecycle observer, subscribes to taps and sync events, and loads the list. Both
 * subscriptions live in one CompositeSubscription that onDestroy clears, ending them with the
 * screen.
 */
package velrato.android.features.achievements.presentation.presenter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.presentation.AchievementBus
import velrato.android.features.achievements.presentation.model.AchievementModel
import javax.inject.Inject

/**
 * Shows the stored achievements, again after each finished sync, and the dialog of the one the
 * user taps (or of the one the screen was opened for).
 */
class AchievementPresenter @Inject constructor() : DefaultLifecycleObserver {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var model: AchievementModel

    @Inject
    lateinit var bus: AchievementBus

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Must be set before start, because start loads at once and both subscriptions call into the
     * view.
     */
    lateinit var view: View

    private val subscriptions = CompositeSubscription()

    interface View {
        fun showAchievements(achievements: List<Achievement>)
        fun showAchievement(achievement: Achievement)
    }

    /** Loads the achievements and shows the one of [achievementId] if it is not 0. */
    fun start(achievementId: Long) {
        lifecycle.addObserver(this)
        subscriptions.add(bus.subscribeAchievementClicked(Action1 { view.showAchievement(it) }))
        // Each event this subscription receives from SyncBus.instance reloads and redraws the
        // whole list.
        subscriptions.add(SyncBus.instance.subscribe(Action1 { load() }))
        val achievements = load()
        // 0 means no achievement was asked for, and an id missing from the loaded list shows no
        // dialog. For example, opening with 7 shows the dialog of achievement 7 over the list.
        if (achievementId != 0L) {
            achievements.firstOrNull { it.id == achievementId }?.let { view.showAchievement(it) }
        }
    }

    fun load(): List<Achievement> = model.getAchievements().also { view.showAchievements(it) }

    override fun onDestroy(owner: LifecycleOwner) {
        subscriptions.clear()
    }
}
