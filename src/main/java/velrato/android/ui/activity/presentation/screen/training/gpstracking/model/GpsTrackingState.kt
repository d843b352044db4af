/*
 * An immutable snapshot that is replaced whole through copy. The defaults describe a fresh screen
 * that is still loading, with nothing open and no workout begun.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

/**
 * What the GPS tracker screen shows: the workout's progress, which bottom sheet is open, which
 * confirmation is shown, and whether location is off or data is still loading.
 */
data class GpsTrackingState(
    val workoutState: WorkoutState = WorkoutState.INITIAL,
    val bottomSheetType: BottomSheetType = BottomSheetType.NONE,
    val confirmationViewType: ConfirmationViewType = ConfirmationViewType.NONE,
    val isLocationDisabled: Boolean = false,
    val isLoading: Boolean = true,
) {

    /**
     * The view model sets STARTED on start, PAUSED on pause and INITIAL again on finish.
     */
    enum class WorkoutState { INITIAL, STARTED, PAUSED }

    enum class BottomSheetType { NONE, MAP, FITZONE_EXPLANATION, FITZONE_PERMISSION, CONNECT_DEVICE, HEART_RATE_ZONES }

    enum class ConfirmationViewType { NONE, FITZONE_CONNECTED_NOT_STARTED, FITZONE_STARTED, FITZONE_ENDED, BLUETOOTH_UNABLE_TO_CONNECT }
}
