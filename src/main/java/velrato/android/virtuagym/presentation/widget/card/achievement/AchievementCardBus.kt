/*
 * Event bus for achievement card clicks. Item views publish with onAchievementClicked, and the
 * presenter listens through subscribeAchievementClicked, which passes the shared subject to
 * RxBus's subscribe.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject

import velrato.android.common.data.RxBus
import velrato.android.features.achievements.domain.model.achievement.Achievement

import javax.inject.Inject

/**
 * Carries a click on one of the achievement card's items to the card's presenter.
 */
class AchievementCardBus @Inject constructor() : RxBus() {

    companion object {
        /** Shared by every bus instance, so the item views and the presenter meet on it. */
        private val sAchievementClicked: PublishSubject<Achievement> = PublishSubject.create()
    }

    fun onAchievementClicked(achievement: Achievement) {
        // A PublishSubject replays nothing, so only subscribers present at the moment of the click
        // receive it.
        sAchievementClicked.onNext(achievement)
    }

    fun subscribeAchievementClicked(action: Action1<Achievement>): Subscription {
        return subscribe(sAchievementClicked, action)
    }
}
