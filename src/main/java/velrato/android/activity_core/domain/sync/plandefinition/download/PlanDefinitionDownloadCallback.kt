package velrato.android.activity_core.domain.sync.plandefinition.download

import rx.functions.Action1
import velrato.android.logging.Logger

/**
 * Callbacks of the plan and activity syncs, one instance per purpose. Only the error logger is
 * called from the folders in the build yet.
 */
class PlanDefinitionDownloadCallback private constructor() : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Logger.error(throwable)
    }

    companion object {
        @JvmField
        val onThrowableLogged = PlanDefinitionDownloadCallback()
    }
}
