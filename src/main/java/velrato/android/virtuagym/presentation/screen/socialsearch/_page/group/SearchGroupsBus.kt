/*
 * Keeps one process-wide clicks subject in the companion object, exposed as a static field by
 * @JvmField. Subscribers pass it to the inherited RxBus subscribe together with their action.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch._page.group

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsItem
import javax.inject.Inject

/**
 * Carries the taps on the groups of the social search; the subject is shared by every bus
 * instance, so the rows and the screen need not hold the same bus.
 */
class SearchGroupsBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val clicks: PublishSubject<SearchGroupsItem> = PublishSubject.create()
    }
}
