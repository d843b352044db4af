package velrato.android.common.domain.sync.movetolibrary

/**
 * Marks the mapper of the entities that a SyncTask pushes and pulls.
 */
interface SyncableObjectMapper<Syncable>
