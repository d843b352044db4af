/*
 * Relays achievement taps from the list to the screen's presenter; publishing and subscribing
 * reach the same subject whichever bus instance is used.
 */
package velrato.android.features.achievements.presentation

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.features.achievements.domain.model.achievement.Achievement
import javax.inject.Inject

/**
 * Tells the achievements screen which achievement the user tapped. The subject lives in the
 * companion object, so the view holders' buses reach the presenter's subscriber.
 */
class AchievementBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * A PublishSubject keeps no history: a tap published while nobody subscribes is dropped,
         * and a new subscriber sees only later taps.
         */
        private val sAchievementClicked: PublishSubject<Achievement> = PublishSubject.create()
    }

    fun publishAchievementClicked(achievement: Achievement) {
        sAchievementClicked.onNext(achievement)
    }

    fun subscribeAchievementClicked(action: Action1<Achievement>): Subscription = subscribe(sAchievementClicked, action)
}
