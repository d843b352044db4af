/*
 * Hands out the application context rather than the injected one, which may belong to a screen.
 * The injected field must be set before retrieveSessionInfo is called.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.model

import android.content.Context
import javax.inject.Inject

/**
 * Gives the schedule event screen what the heart rate session service is reached through: the
 * application's context, so a session outlives the screen that started it.
 */
class ScheduleEventHeartRateSessionRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var context: Context

    fun retrieveSessionInfo(): Context = context.applicationContext
}
