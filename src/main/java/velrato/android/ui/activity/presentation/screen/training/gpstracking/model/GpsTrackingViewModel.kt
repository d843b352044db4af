/*
 * Keeps one MutableStateFlow of GpsTrackingState that every action replaces with a copy. Workout
 * actions become calls on GpsTrackingSessionService with the screen's context and launch intent.
 * Compose reads the state through collectState, which must be called from a composable. init must
 * run once the screen is up, since the state starts with isLoading true and only init clears it.
 * The location-request flag is a plain field outside the flow, so changing it does not recompose
 * the screen.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.service.GpsTrackingSessionService

/**
 * The GPS tracker screen's state and its steps: tracking starts the location service, pausing and
 * finishing stop it; the sheets and confirmations are opened and closed here.
 */
class GpsTrackingViewModel(val contextProvider: ContextProvider, private val screenIntent: Intent) {

    /** Hands out the screen's context. */
    class ContextProvider(private val context: Context) {
        fun getContext(): Context = context
    }

    private val state = MutableStateFlow(GpsTrackingState())

    /** A location settings request is out (the user was sent to the settings). */
    var isLocationRequestPending = false
        private set

    @Composable
    fun collectState(): GpsTrackingState = state.collectAsState().value

    /** Shows the screen, asking for location to be switched on when it is off. */
    fun init() {
        // Location counts as enabled if either the GPS or the network provider is on; GPS off with
        // network on gives isLocationDisabled false.
        state.value = state.value.copy(isLoading = false, isLocationDisabled = !isLocationEnabled())
    }

    fun onSheetHidden() {
        state.value = state.value.copy(bottomSheetType = GpsTrackingState.BottomSheetType.NONE)
    }

    fun showSheet(type: GpsTrackingState.BottomSheetType) {
        state.value = state.value.copy(bottomSheetType = type)
    }

    /** Back from the location settings; a session that was recording is tracked again. */
    fun setLocationSettingsHandled(wasRecording: Boolean) {
        state.value = state.value.copy(isLocationDisabled = false)
        // Only tracking restarts here; unlike start, recording is not activated again.
        if (wasRecording) GpsTrackingSessionService.startTracking(contextProvider.getContext(), screenIntent)
    }

    fun setLocationRequestPending(isPending: Boolean) {
        isLocationRequestPending = isPending
    }

    fun start() {
        val context = contextProvider.getContext()
        // Tracking starts before recording is activated, and the current time is passed as the
        // recording start.
        GpsTrackingSessionService.startTracking(context, screenIntent)
        GpsTrackingSessionService.activateRecording(context, Timestamp.now())
        state.value = state.value.copy(workoutState = GpsTrackingState.WorkoutState.STARTED)
    }

    fun pause() {
        // Pause and finish make the same service call and differ only in the workout state they
        // set.
        GpsTrackingSessionService.stopTracking(contextProvider.getContext())
        state.value = state.value.copy(workoutState = GpsTrackingState.WorkoutState.PAUSED)
    }

    /** Ends the session: tracking stops and the screen goes back to its start. */
    fun finish() {
        GpsTrackingSessionService.stopTracking(contextProvider.getContext())
        state.value = state.value.copy(workoutState = GpsTrackingState.WorkoutState.INITIAL)
    }

    fun dismissConfirmation() {
        state.value = state.value.copy(confirmationViewType = GpsTrackingState.ConfirmationViewType.NONE)
    }

    private fun isLocationEnabled(): Boolean {
        // A missing location service counts as location being disabled.
        val locationManager = contextProvider.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
