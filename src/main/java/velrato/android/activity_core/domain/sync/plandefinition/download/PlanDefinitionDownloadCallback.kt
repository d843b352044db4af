/*
 * Shared Rx callbacks for the syncs: onThrowableLogged sends errors to Logger.error, and each
 * ON_NEXT action logs one step count under its sync's label. The private constructor makes
 * onThrowableLogged the only instance of the class.
 */
package velrato.android.activity_core.domain.sync.plandefinition.download

import rx.functions.Action1
import velrato.android.logging.Logger

/**
 * Callbacks of the plan and activity syncs, one instance per purpose.
 */
class PlanDefinitionDownloadCallback private constructor() : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Logger.error(throwable)
    }

    companion object {
        /**
         * JvmField exposes these as plain static fields to Java callers, with no getter.
         */
        @JvmField
        val onThrowableLogged = PlanDefinitionDownloadCallback()

        /** The per-step results of the merged syncs of SyncTaskSubscriber: each step's count is logged. */
        @JvmField
        val MEDICAL_INFO_SYNC_ON_NEXT = Action1<Number> { Logger.d("medical info sync step done: $it") }

        @JvmField
        val ACTIVITY_SYNC_ON_NEXT = Action1<Number> { Logger.d("activity sync step done: $it") }

        @JvmField
        val BACKGROUND_SYNC_ON_NEXT = Action1<Number> { Logger.d("background sync step done: $it") }

        @JvmField
        val FULL_SYNC_ON_NEXT = Action1<Number> { Logger.d("full sync step done: $it") }
    }
}
