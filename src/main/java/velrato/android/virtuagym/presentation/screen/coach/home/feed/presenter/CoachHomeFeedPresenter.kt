/*
 * Keeps the coach feed's current page and asks its callback for page 1 whenever the feed is
 * reloaded.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter

/**
 * The coach feed's paging: a refresh starts again from the first page. Nothing in the app says where
 * the feed's items come from, so [onPageRequested] is where a source would be joined.
 */
class CoachHomeFeedPresenter(private val onPageRequested: (page: Int) -> Unit) {

    /**
     * Stays 0 until the first reload.
     */
    var page = 0
        private set

    fun reloadAndPaginate() {
        page = 1
        onPageRequested(page)
    }
}
