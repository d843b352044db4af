/*
 * Passes coach detail events between parts of the app through three PublishSubjects in the
 * companion object, so every CoachDetailsBus instance shares the same streams. Subscribers receive
 * only events published after they subscribe.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.data.RxBus
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import java.util.ArrayList
import javax.inject.Inject

class CoachDetailsBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * Unlike the other two subjects, this one is public, so CoachDetailPresenter calls onNext
         * on it directly instead of through a publish method.
         */
        val sCoachProfileLoaded: PublishSubject<CoachProfile> = PublishSubject.create()
        private val sConnectedCoachesChanged: PublishSubject<ArrayList<Long>> = PublishSubject.create()
        private val sReloadRequested: PublishSubject<Unit> = PublishSubject.create()
    }

    fun subscribeCoachProfileLoaded(action: Action1<CoachProfile>): Subscription {
        return subscribe(sCoachProfileLoaded, action)
    }

    /**
     * Sends the list to every current subscriber of subscribeConnectedCoachesChanged.
     */
    fun publishConnectedCoaches(connectedCoachesIds: ArrayList<Long>) {
        sConnectedCoachesChanged.onNext(connectedCoachesIds)
    }

    fun subscribeConnectedCoachesChanged(action: Action1<ArrayList<Long>>): Subscription {
        return subscribe(sConnectedCoachesChanged, action)
    }

    /** Asks the coach detail screen to load the coach again. */
    fun publishReloadRequested() {
        sReloadRequested.onNext(Unit)
    }

    /**
     * Only subscribers present when publishReloadRequested is called receive the Unit event.
     */
    fun subscribeReloadRequested(action: Action1<Unit>): Subscription {
        return subscribe(sReloadRequested, action)
    }
}
