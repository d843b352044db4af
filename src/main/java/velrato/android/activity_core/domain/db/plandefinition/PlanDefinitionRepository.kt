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
        val planDefinitions = ArrayList<PlanDefinition>()
        CommonInjector.getApplicationComponent().getDatabase()
            .query(PlanDefinitionTable.TABLE_NAME, null, "_id = ? AND deleted = 0", arrayOf(localId.toString()), null, null, null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    planDefinitions.add(planDefinitionMapper.fromCursor(cursor))
                }
            }
        planDefinitions
    }.map(QueryResultMapper.MAPPER_5)
}
