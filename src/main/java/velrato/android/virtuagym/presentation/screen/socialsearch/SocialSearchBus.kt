/*
 * Holds one process-wide query subject in the companion object; @JvmField exposes it as a plain
 * static field. Subscribers pass the subject to the inherited RxBus subscribe, as the groups
 * presenter does.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the social search screen's query to its result pages. The subject is shared by every
 * bus instance, so the search bar and the pages need not hold the same bus.
 */
class SocialSearchBus @Inject constructor() : RxBus() {

    companion object {
        /** Emits the typed query on every change; an empty query asks for the unfiltered list. */
        @JvmField
        val sOnQueryChangedObservable: PublishSubject<String> = PublishSubject.create()
    }
}
