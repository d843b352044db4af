/*
 * Declares Dagger members-injection methods: each fills the @Inject fields of the object passed
 * in, the way SendAsNewPlanDefinitions calls inject(this) from its init block. Overloads are
 * chosen by the argument's static type, so every class injected this way needs its own method
 * here, and only the fields of that declared type are filled.
 */
package velrato.android.activity_core.injection.component

import velrato.android.activity_core.domain.db.activity.operation.CreatePlannedActivitiesForDay
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.db.activity.operation.InsertActivitiesAction
import velrato.android.activity_core.domain.db.activitydefinition.operation.InsertActivityDefinitionsListTransaction
import velrato.android.activity_core.domain.db.activitydefinition.operation.ReplaceAllActivityDefinitions
import velrato.android.activity_core.domain.db.plandefinition.actions.InsertPlanAction
import velrato.android.activity_core.domain.db.plandefinition.operation.InsertPlanDefinitions
import velrato.android.activity_core.domain.db.planinstance.operation.InsertPlanInstances
import velrato.android.activity_core.domain.sync.plandefinition.send.SendAsNewPlanDefinitions

/** Injects the activity core's database operations. */
interface ActivityCoreDatabaseOperationComponent {
    fun inject(action: InsertActivitiesAction)
    fun inject(operation: ReplaceAllActivityDefinitions)
    fun inject(action: InsertPlanAction)
    /**
     * SendAsNewPlanDefinitions takes its plan list in its constructor and so is never created by
     * Dagger.
     */
    fun inject(sendAsNewPlanDefinitions: SendAsNewPlanDefinitions)
    fun inject(operation: InsertPlanInstances)
    fun inject(operation: InsertActivityDefinitionsListTransaction)
    fun inject(operation: InsertPlanDefinitions)
    fun inject(createPlannedActivitiesForDay: CreatePlannedActivitiesForDay)
    fun inject(operation: InsertActivities)
}
