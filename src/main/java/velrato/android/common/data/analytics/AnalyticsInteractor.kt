/*
 * Receives the app's analytics calls and writes each one as a debug log line labelled by its kind:
 * page_view, screen_view or event. Parameters from an AnalyticsParameterBuilder are printed as
 * their map. @JvmOverloads makes the context optional, so the class can also be built without one.
 */
package velrato.android.common.data.analytics

import android.content.Context
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.logging.Logger
import javax.inject.Inject

/** Sends the app's usage events; no analytics service is reachable here, so they go to the log. */
class AnalyticsInteractor @JvmOverloads @Inject constructor(val context: Context? = null) {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    fun trackPageView(url: String) {
        Logger.debug(url, "page_view")
    }

    fun trackScreen(screen: AnalyticsScreen, parameters: AnalyticsParameterBuilder? = null) {
        // With no builder, orEmpty prints an empty map, so a screen named home gives "home {}".
        Logger.debug("${screen.screenName} ${parameters?.build().orEmpty()}", "screen_view")
    }

    fun logEvent(event: AnalyticsEvent, parameters: AnalyticsParameterBuilder? = null) {
        Logger.debug("${event.technicalName} ${parameters?.build().orEmpty()}", "event")
    }

    /** An action taken in a section of the app, with what it was taken on (e.g. a device's name). */
    fun trackEvent(section: String, action: String, label: String?) {
        // A null label prints as an empty string, which leaves a trailing space.
        Logger.debug("$section $action ${label.orEmpty()}", "event")
    }

    companion object {
        /**
         * Section and action values for trackEvent when a device connects.
         */
        const val ANALYTICS_DEVICE_SECTION = "devices"
        const val ANALYTICS_ACTION_CONNECTED = "connected"
    }
}
