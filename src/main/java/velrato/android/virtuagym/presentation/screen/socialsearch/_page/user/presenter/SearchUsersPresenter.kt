/*
 * Feeds a paged user list with either the signed-in user's followings or the results of a name
 * search, chosen by the view's following-only flag. Each query published on the social search bus
 * is stored, the paging state is reset and a page is loaded again. loadUsers builds the request,
 * parses the response into users and lets the item mapper compute commonness. The view must be
 * assigned before any load or tracking, because both read its flags. Unsubscribe clears what was
 * subscribed, so the query subscription and screen tracking are set up again on every resume.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch._page.user.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.api.userfollowings.request.UserFollowingsApiRequestGet
import velrato.android.common.domain.api.userfollowings.requester.UserFollowingsRequester
import velrato.android.common.domain.api.usersearch.request.UserSearchApiRequestGet
import velrato.android.common.domain.api.usersearch.requester.UserSearchRequester
import velrato.android.virtuagym.presentation.screen.socialsearch.SocialSearchBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItemMapper
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.Single
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class SearchUsersPresenter @Inject constructor() : UserListPresenter<SearchUsersPresenter.View>() {

    lateinit var view: View

    @Inject
    lateinit var userSearchRequester: UserSearchRequester

    @Inject
    lateinit var userFollowingsRequester: UserFollowingsRequester

    @Inject
    lateinit var userListItemMapper: UserListItemMapper

    @Inject
    lateinit var socialSearchBus: SocialSearchBus

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    private val subscriptions = CompositeSubscription()
    /**
     * Starts empty, which selects the general members no-content text until a non-empty query
     * arrives.
     */
    var query: String = ""

    override fun unsubscribe() {
        super.unsubscribe()
        subscriptions.clear()
    }

    override fun subscribeToSearchQueries() {
        subscriptions.add(
                        socialSearchBus.subscribe(
                                SocialSearchBus.sOnQueryChangedObservable) {
                            // The bus emits untyped values, so this cast throws if anything other
                            // than a String is published. Reset runs before loadNextPage so that
                            // the load starts from the cleared paging state for the new query.
                            this@SearchUsersPresenter.query = it as String
                            reset()
                            loadNextPage()
                        })

        trackScreen()
    }

    override fun loadUsers(offset: Int, limit: Int): Single<List<UserListItem>> {
        // In following-only mode the query is ignored, and the signed-in user's id is sent with
        // the same offset and limit.
        return if (view.isFollowingOnly) {
            userFollowingsRequester.executeRequest(UserFollowingsApiRequestGet(userFollowingsRequester.userDetails.getUserId(), offset, limit))
                .map { response -> userFollowingsRequester.apiResponseParser.parse(response).map(userFollowingsRequester.userMapper::fromJson) }
        }
        else {
            userSearchRequester.executeRequest(UserSearchApiRequestGet(query, offset, limit))
                .map { response -> userSearchRequester.apiResponseParser.parse(response).map(userSearchRequester.userMapper::fromJson) }
        }
            .map {
                userListItemMapper.calculateCommonness(it)
            }
    }

    override fun trackScreen() {
        if (view.isInFragmentWrapper) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SEARCH_USERS)
        }
    }

    override fun onNothingToShow() {
        super.onNothingToShow()
        // An empty query gets the general members message, and any other query gets the
        // search-specific one.
        if (query.isEmpty()) {
            view.showNoContentMessage(R.string.members_no_content)
        } else {
            view.showNoContentMessage(R.string.social_search_members_no_content)
        }
    }

    interface View : UserListPresenter.View {
        val isFollowingOnly: Boolean

        val isInFragmentWrapper: Boolean

        fun showNoContentMessage(resId: Int)
    }
}
