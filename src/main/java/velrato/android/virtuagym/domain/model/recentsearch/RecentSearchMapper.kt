package velrato.android.virtuagym.domain.model.recentsearch

import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Maps the user's recent searches to and from the recent search table.
 */
class RecentSearchMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails
}
