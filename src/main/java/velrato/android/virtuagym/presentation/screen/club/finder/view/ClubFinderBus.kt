/*
 * Sends to and subscribes to two PublishSubjects through the RxBus base's subscribe. A
 * PublishSubject replays nothing, so only subscribers that are present at send time get an event.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * The club finder's events from its rows to its screen: a club row tapped (by its position in the
 * list) and a service of the search filter switched on or off (by its name). The subjects live in
 * the companion object, so every bus instance (the component builds one per row) reaches the same
 * subscribers.
 */
class ClubFinderBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val clubClicked: PublishSubject<Int> = PublishSubject.create()

        @JvmField
        val serviceToggled: PublishSubject<Pair<String, Boolean>> = PublishSubject.create()
    }

    fun sendClubClicked(position: Int) = clubClicked.onNext(position)

    /**
     * The pair carries the service name and whether it is now selected, e.g. ("Sauna", true).
     */
    fun sendServiceToggled(serviceName: String, selected: Boolean) = serviceToggled.onNext(serviceName to selected)

    /**
     * The caller owns the returned Subscription and must unsubscribe it, as the activity does
     * through its CompositeSubscription, since the subjects outlive every screen.
     */
    fun subscribeClubClicked(action: Action1<in Int>): Subscription = subscribe(clubClicked, action)

    fun subscribeServiceToggled(action: Action1<in Pair<String, Boolean>>): Subscription = subscribe(serviceToggled, action)
}
