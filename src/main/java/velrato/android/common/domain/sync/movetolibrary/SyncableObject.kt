package velrato.android.common.domain.sync.movetolibrary

/**
 * Base of the entities that a SyncTask pushes to and pulls from the server.
 */
abstract class SyncableObject
