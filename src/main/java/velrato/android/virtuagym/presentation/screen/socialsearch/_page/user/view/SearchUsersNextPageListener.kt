package velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view

import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler

class SearchUsersNextPageListener(private val fragment: SearchUsersFragment) : RecyclerViewPaginationHandler.NextPageListener  {

    override fun onNextPage(page: Int) {
        // Page numbers from the pagination handler are passed to the presenter unchanged.
        fragment.presenter.loadPage(page)
    }
}
