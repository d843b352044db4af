/*
 * Supplies the explore search bar's hint text from resources.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** What the explore screen's search bar offers: its hint names what the search finds. */
class ExploreSearchInteractor @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Passes on whatever the resource retriever returns, including null.
     */
    fun getSearchHint(): String? = resourceRetriever.getString(R.string.explore_search_hint)
}
