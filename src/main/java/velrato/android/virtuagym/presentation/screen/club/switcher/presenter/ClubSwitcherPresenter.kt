/*
 * Loads the switcher rows on the IO scheduler and delivers them to view on the main thread. view
 * must be assigned before load is called, since the result is delivered through it.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.presenter

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem
import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherRetrieveInteractor
import javax.inject.Inject

/** The club switcher: the user's clubs, the primary one marked; a club row opens the club's details. */
class ClubSwitcherPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showClubs(items: List<ClubSwitcherItem>)
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var retrieveInteractor: ClubSwitcherRetrieveInteractor

    lateinit var view: View

    /**
     * The returned subscription is the caller's to cancel. A failed load is only printed, which
     * leaves the view without rows.
     */
    fun load(): Subscription = retrieveInteractor.getClubs()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ view.showClubs(it) }, { it.printStackTrace() })
}
