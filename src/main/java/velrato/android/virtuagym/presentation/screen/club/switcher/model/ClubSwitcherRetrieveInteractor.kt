/*
 * fromCallable defers the repository read until subscription, so the subscriber's scheduler picks
 * the thread and each subscription reads the clubs again.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model

import rx.Single
import javax.inject.Inject

/** Loads the club switcher's rows off the main thread's caller. */
class ClubSwitcherRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var repository: ClubSwitcherItemRepository

    fun getClubs(): Single<List<ClubSwitcherItem>> = Single.fromCallable { repository.getItems() }
}
