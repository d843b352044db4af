package velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view

import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler

class SearchUsersNextPageListener(private val fragment: SearchUsersFragment) : RecyclerViewPaginationHandler.NextPageListener  {

    override fun onNextPage(page: Int) {
        // The presenter picks the page: the one after the last loaded, or a failed one again.
        fragment.presenter.loadNextPage()
    }
}
