/*
 * One transaction covers every item, so a single throwing item rolls back them all. A null list
 * gives 0, and item counts of 1, 0 and 2 give 3.
 */
package velrato.android.common.data.db.operation

/**
 * Runs executeForItem for each item in one transaction and adds up their counts.
 */
abstract class AsyncDatabaseListTransaction<T>(private val items: List<T>?) : AsyncDatabaseTransaction() {

    abstract fun executeForItem(item: T): Int

    override fun executeTransaction(): Int = items.orEmpty().sumOf { executeForItem(it) }
}
