package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

/**
 * Updates a recent search (e.g. its time, when the user searches it again).
 */
class UpdateRecentSearch @Inject constructor() {

    @Inject
    lateinit var recentSearchMapper: RecentSearchMapper
}
