package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

/**
 * Stores the user's recent searches.
 */
class InsertRecentSearches @Inject constructor() {

    @Inject
    lateinit var recentSearchMapper: RecentSearchMapper
}
