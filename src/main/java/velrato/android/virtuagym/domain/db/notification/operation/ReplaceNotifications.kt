/*
 * Writes notifications one at a time inside an AsyncDatabaseTransaction with CONFLICT_REPLACE and
 * emits how many writes succeeded. The mapper is injected in init, so it is ready as soon as the
 * object exists.
 */
package velrato.android.virtuagym.domain.db.notification.operation

import android.database.sqlite.SQLiteDatabase
import rx.Single
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.component.DaggerDatabaseOperationComponent
import velrato.android.virtuagym.domain.db.notification.NotificationTable
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject

/**
 * Stores the notifications, each in place of the stored one with its id (e.g. one the user
 * opened, marked read, seen and dirty); emits the count stored.
 */
class ReplaceNotifications(private val notifications: List<Notification>) {

    @Inject
    lateinit var notificationMapper: NotificationMapper

    init {
        DaggerDatabaseOperationComponent.builder()
            .apply { applicationComponent = CommonInjector.getApplicationComponent() }
            .build()
            .injectNotifications(this)
    }

    /**
     * fromCallable defers the whole transaction until the Single is subscribed, and runs it again
     * on each new subscription.
     */
    fun execute(): Single<Int> = Single.fromCallable {
        object : AsyncDatabaseTransaction() {
            override fun executeTransaction() = notifications.count {
                // insertWithOnConflict gives -1 on failure, so only real writes count: three
                // notifications with one failing give 2, and an empty list gives 0.
                // CONFLICT_REPLACE drops the old row whole, its dirty flag included.
                database.insertWithOnConflict(NotificationTable.TABLE_NAME, null, notificationMapper.toContentValues(it), SQLiteDatabase.CONFLICT_REPLACE) >= 0
            }
        }.execute()
    }
}
