/*
 * Keeps each load in a composite subscription that the owning screen clears when it is destroyed,
 * so no answer reaches a view that is gone. The request runs on the IO scheduler and its result
 * comes back on the main thread.
 */
package velrato.android.virtuagym.presentation.screen.profile.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.domain.UserDetails
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.common.domain.model.usercompact.UserCompact
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileRetrieveInteractor
import javax.inject.Inject

/** A user's profile screen: loads the user and lets the user write a post on it. */
class UserProfilePresenter @Inject constructor() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var retrieveInteractor: UserProfileRetrieveInteractor

    lateinit var view: View

    /** The loaded user, null until the request answers. */
    var userProfile: UserCompact? = null

    val subscriptions = CompositeSubscription()

    /**
     * True when the id matches the logged-in user's id from UserDetails.
     */
    fun isCurrentUser(userId: Int) = userId == userDetails.getUserId()

    fun load(userId: Int) {
        // Each call adds one more subscription, so a second load runs beside the first and
        // whichever answers last is shown.
        subscriptions.add(retrieveInteractor.retrieve(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userProfile = it
                view.showProfile(it)
            }, { error ->
                Logger.error(error)
                // userProfile keeps its previous value, which is null if nothing was loaded.
                view.showNetworkError()
            }))
    }

    interface View {
        fun showProfile(userProfile: UserCompact)
        fun showNetworkError()
    }
}
