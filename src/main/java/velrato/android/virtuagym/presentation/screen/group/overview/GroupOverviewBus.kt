/*
 * Lets group overview rows report taps through a PublishSubject. subscribeToGroupClicks wraps a
 * Kotlin lambda in an Action1 and passes it, together with that subject, to RxBus.subscribe. A
 * PublishSubject only delivers items sent after the subscription, so earlier taps are lost.
 */
package velrato.android.virtuagym.presentation.screen.group.overview

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import javax.inject.Inject

/**
 * Carries the taps on the group overview's rows; the subject is shared by every bus instance.
 */
class GroupOverviewBus @Inject constructor() : RxBus() {

    fun subscribeToGroupClicks(action: (GroupOverviewItem) -> Unit): Subscription =
        subscribe(clicks, Action1<GroupOverviewItem> { action(it) })

    companion object {
        // @JvmField exposes clicks to Java callers as a plain static field.
        @JvmField
        val clicks: PublishSubject<GroupOverviewItem> = PublishSubject.create()
    }
}
