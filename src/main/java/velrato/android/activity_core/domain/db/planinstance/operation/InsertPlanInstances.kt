/*
 * Wraps a list transaction in an Rx Single that inserts each plan instance; execute defers the
 * work until subscription.
 */
package velrato.android.activity_core.domain.db.planinstance.operation

import rx.Single
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.activity_core.injection.ActivityCoreInjector
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import javax.inject.Inject

/** Inserts new plan instances in one transaction; each gets its new local id. */
class InsertPlanInstances(planInstances: List<PlanInstance>) {

    @Inject
    lateinit var planInstanceMapper: PlanInstanceMapper

    /**
     * The transaction is built before init injects the mapper. This works because executeForItem
     * reads planInstanceMapper only when it runs, after init.
     */
    private val transaction = object : AsyncDatabaseListTransaction<PlanInstance>(planInstances) {
        override fun executeForItem(item: PlanInstance): Int {
            // The object's local id is set from the new row, so callers can link to it at once.
            item.localId = database.insertOrThrow(PlanInstanceTable.TABLE_NAME, null, planInstanceMapper.toDatabaseValues(item))
            return 1
        }
    }

    init {
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    /** Gives the count inserted. */
    fun execute(): Single<Int> = Single.fromCallable { transaction.execute() }
}
