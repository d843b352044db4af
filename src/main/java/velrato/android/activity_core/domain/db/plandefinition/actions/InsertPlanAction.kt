/*
 * An Rx step that hands each downloaded plan and its activities to the data mapper for storage.
 */
package velrato.android.activity_core.domain.db.plandefinition.actions

import rx.functions.Action1
import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.injection.ActivityCoreInjector
import javax.inject.Inject

/** Stores a plan that a stream emits from the server, with its activities. */
class InsertPlanAction : Action1<PlanDefinitionRequester.Download> {

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    init {
        // The mapper is field-injected here because the action is built with a plain constructor,
        // so it is set before the first call.
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    override fun call(download: PlanDefinitionRequester.Download) {
        planDefinitionDataMapper.saveFromServer(download.planDefinition, download.activities)
    }
}
