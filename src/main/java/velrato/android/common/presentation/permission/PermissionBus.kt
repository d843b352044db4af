/*
 * Holds one shared bus instance and one global subject; send pushes a permission result to whoever
 * subscribes to that subject. A PublishSubject stores nothing, so a subscriber only sees results
 * sent after it subscribed.
 */
package velrato.android.common.presentation.permission

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus

/**
 * Carries the activities' permission results to the PermissionRequester that asked for them.
 */
class PermissionBus : RxBus() {

    companion object {
        @JvmField
        val bus = PermissionBus()

        @JvmField
        val sOnRequestPermissionResultObservable: PublishSubject<PermissionResult> = PublishSubject.create()

        @JvmStatic
        fun send(result: PermissionResult) {
            sOnRequestPermissionResultObservable.onNext(result)
        }
    }
}
