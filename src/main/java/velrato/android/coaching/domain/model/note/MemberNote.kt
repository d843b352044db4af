package velrato.android.coaching.domain.model.note

import velrato.android.common.data.unit.Timestamp
import java.io.Serializable

/**
 * A coach's note on a client (the user userId in club clubId). remoteId is null until the server
 * has it.
 */
class MemberNote(
    var localId: Long,
    var remoteId: Long?,
    var userId: Long,
    var clubId: Long,
    var text: String,
    var created: Timestamp,
    var dirty: Boolean
) : Serializable
