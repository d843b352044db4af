package velrato.android.activity_core.domain.model.plandefinition

/**
 * A workout plan (a row of plan). localId is the row id that activities and plan instances refer
 * to before a sync, remoteId the server's planid (null until synced).
 */
class PlanDefinition(
    var localId: Long?,
    var remoteId: Long?,
    val clubId: Long?,
    var name: String,
    val thumbnail: String?,
    val isCustom: Boolean,
    val isPublic: Boolean,
    val isMine: Boolean,
    var timestamp: Long,
    var modified: Long,
    var lastUsed: Long?,
    var dirty: Boolean,
    var deleted: Boolean,
)
