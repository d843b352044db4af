package velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view

import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.virtuagym.presentation.screen.socialsearch.SocialSearchBus

class SearchUserQueryListener(private val activity: SearchUsersActivity) : SearchBar.OnQueryTextChangedListener {

    override fun onQueryTextChanged(query: String?) {
        // reading the injected bus fails early when the activity has not been injected yet
        activity.socialSearchBus
        // A null query is sent as an empty string, so the presenter always gets a non-null query
        // and shows the "no query" empty message.
        SocialSearchBus.sOnQueryChangedObservable.onNext(query ?: "")
    }
}
