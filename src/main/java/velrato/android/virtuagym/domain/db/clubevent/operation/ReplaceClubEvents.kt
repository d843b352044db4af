/*
 * Holds only a field-injected ClubEventMapper, usable once the injector has filled it.
 */
package velrato.android.virtuagym.domain.db.clubevent.operation

import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import javax.inject.Inject

/**
 * Stores the user's booked club events in place of the stored ones.
 */
class ReplaceClubEvents @Inject constructor() {

    @Inject
    lateinit var clubEventMapper: ClubEventMapper
}
