package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * What a coach client screen does once a sync has finished, typically showing the synced client
 * data again.
 */
abstract class CoachClientSyncFinishedAction : OnSyncFinishedAction()
