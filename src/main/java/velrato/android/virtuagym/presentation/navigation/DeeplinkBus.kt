/*
 * Carries opened deeplinks to subscribers. send pushes a URI onto the shared subject, and
 * subscribeDeeplinks registers an action through the RxBus base. A PublishSubject only reaches
 * those subscribed at the moment a URI is sent, so earlier URIs are never replayed.
 */
package velrato.android.virtuagym.presentation.navigation

import android.net.Uri
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the deeplinks that were opened. The subject lives in the companion object, so every bus
 * instance (the component builds one per handler) reaches the same subscribers.
 */
class DeeplinkBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val deeplinks: PublishSubject<Uri> = PublishSubject.create()
    }

    fun send(uri: Uri) = deeplinks.onNext(uri)

    fun subscribeDeeplinks(action: Action1<Uri>): Subscription = subscribe(deeplinks, action)
}
