package velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Signals the club schedule fragments to leave the back stack: each subscriber removes itself
 * when a signal arrives. The subject lives in the companion object, so every bus instance shares it.
 */
class FragmentBackStackHandlerBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val removeFragment: PublishSubject<Unit?> = PublishSubject.create()
    }

    fun subscribe(action: Action1<Any?>): Subscription = subscribe(removeFragment, action)
}
