package velrato.android.activity_core.domain.db.plandefinition

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.QueryResultMapper
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Reads plan definitions from plan; plans marked deleted are left out. */
class PlanDefinitionRepository @Inject constructor() {

    @Inject
    lateinit var planDefinitionMapper: PlanDefinitionMapper

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var clubSubscribedContentRepository: ClubSubscribedContentRepository

    /** Emits the plan with the local id, or null. */
    fun findById(localId: Long): Single<PlanDefinition?> = Single.fromCallable {
        query("_id = ? AND deleted = 0", localId.toString())
    }.map(QueryResultMapper.MAPPER_5)

    /** The plan with the server's id, deleted or not, or null. */
    fun findByRemoteId(remoteId: Long): PlanDefinition? = query("planid = ?", remoteId.toString()).firstOrNull()

    /** The plans deleted here. */
    fun getDeleted(): List<PlanDefinition> = query("deleted = 1")

    /** The plans made here that the server doesn't know yet. */
    fun getUnsynced(): List<PlanDefinition> = query("dirty = 1 AND deleted = 0 AND (planid IS NULL OR planid <= 0)")

    /** The plans changed here after the server got them. */
    fun getUpdated(): List<PlanDefinition> = query("dirty = 1 AND deleted = 0 AND planid > 0")

    private fun query(selection: String, vararg args: String): List<PlanDefinition> {
        val planDefinitions = ArrayList<PlanDefinition>()
        CommonInjector.getApplicationComponent().getDatabase()
            .query(PlanDefinitionTable.TABLE_NAME, null, selection, arrayOf(*args), null, null, null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    planDefinitions.add(planDefinitionMapper.fromCursor(cursor))
                }
            }
        return planDefinitions
    }
}
