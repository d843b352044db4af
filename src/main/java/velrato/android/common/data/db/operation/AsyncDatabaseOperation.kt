/*
 * Base for reads that produce one value: a subclass implements execute against the shared
 * database, and deliver passes the value to an Rx SingleSubscriber.
 */
package velrato.android.common.data.db.operation

import android.database.sqlite.SQLiteDatabase
import rx.SingleSubscriber
import velrato.android.common.injection.CommonInjector

/**
 * A database operation that gives one result: execute() runs it on the calling thread and
 * deliver() hands the result to a subscriber.
 */
abstract class AsyncDatabaseOperation<T> {

    /**
     * Fetched from the application component on first use, not at construction.
     */
    val database: SQLiteDatabase by lazy { CommonInjector.getApplicationComponent().getDatabase() }

    abstract fun execute(): T

    fun deliver(result: T, subscriber: SingleSubscriber<in T>) {
        subscriber.onSuccess(result)
    }
}
