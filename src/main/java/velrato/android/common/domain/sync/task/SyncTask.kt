package velrato.android.common.domain.sync.task

/**
 * Base of the sync tasks that run as an Rx Single, reporting the count of synced items.
 */
abstract class SyncTask
