/*
 * A singleton holding one integer state that starts at 2. changeState stores the new value before
 * publishing it, so subscribers that read state in their callback already see it.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus

/**
 * The club finder's layout state, shared by its animations and event handlers: 2 the list over the
 * map, 3 the "no clubs" footer up, 4 a selected club's footer up, 7 the map after a search (the
 * list down), 1 the list scrolled. Every change is published as [StateChanged].
 */
class ClubFinderStateHandler private constructor() : RxBus() {

    class StateChanged(val state: Int)

    private val stateChanges: PublishSubject<StateChanged> = PublishSubject.create()

    /**
     * Only changeState writes it, and nothing resets it when a screen goes, so each new screen
     * sets 2 itself.
     */
    var state = 2
        private set

    /**
     * It publishes even when the value is unchanged; e.g. 7 followed by 7 gives two events.
     */
    fun changeState(newState: Int) {
        state = newState
        stateChanges.onNext(StateChanged(newState))
    }

    fun subscribeStateChanges(action: Action1<in StateChanged>): Subscription = subscribe(stateChanges, action)

    companion object {
        private val instance = ClubFinderStateHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
