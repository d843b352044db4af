/*
 * openProfilePicker passes a request with no payload to every subscriber of the shared subject. A
 * PublishSubject replays nothing, so only subscribers present at the time of the call receive it.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.profile

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Asks the screen that shows a profile header to open the profile image picker. The subject lives
 * in the companion object, so every bus instance (the component builds one per presenter) reaches
 * the same subscribers.
 */
class ProfilePickerBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val profilePickerRequested: PublishSubject<Unit> = PublishSubject.create()
    }

    fun openProfilePicker() = profilePickerRequested.onNext(Unit)

    fun subscribeProfilePicker(action: Action1<in Unit>): Subscription = subscribe(profilePickerRequested, action)
}
