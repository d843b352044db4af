/*
 * Builds the Compose parts of the GPS tracker screen: the route map, the bottom sheets and the two
 * button rows. Route points, start time and distance come from the shared session state of
 * GpsTrackingSessionService, and heart rate comes from the state of the Bluetooth heart-rate
 * service. The view model's state decides which workout buttons appear. The buttons change no
 * screen state themselves; they call the view model (start, pause, finish, showSheet,
 * onSheetHidden). The fitzone sheets chain by each one asking the view model for the next sheet
 * type: explanation, then permission, then device connection.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.launch
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.ui.activity.presentation.screen.training.summary.view.GpsPathMapView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.concurrent.TimeUnit

// The pieces of the GPS tracker screen. The map is the app's own path view: the route tracked so
// far, drawn as a line.

@Composable
fun rememberMapViewWithLifeCycle(): GpsPathMapView {
    // LocalContext.current is a composable read, so it is taken here; the non-composable remember
    // block below cannot read it.
    val context = LocalContext.current
    // remember has no keys, so one view survives every recomposition and its drawn path is kept;
    // without it each recomposition would build a blank map view.
    return remember { GpsPathMapView(context) }
}

/**
 * Shows the caller's map view with the session's points. Every points update is pushed into the
 * view, followed by onCameraAnimated, while onMapLoaded runs only once.
 */
@Composable
private fun TrackedRoute(modifier: Modifier, mapView: GpsPathMapView, onMapLoaded: () -> Unit, onCameraAnimated: () -> Unit) {
    // collectAsState subscribes to the service's state flow, so each new session state recomposes
    // this and hands the latest points on.
    val points = GpsTrackingSessionService.sessionState.collectAsState().value.points
    // The factory returns the passed-in view rather than making one, so the caller owns it. The
    // update block runs on first attach and again when new points arrive, so onCameraAnimated
    // always follows a setData.
    AndroidView(factory = { mapView }, modifier = modifier, update = {
        it.setData(points)
        onCameraAnimated()
    })
    // The key true never changes, so onMapLoaded runs once each time TrackedRoute enters
    // composition, not on every points update.
    LaunchedEffect(true) { onMapLoaded() }
}

/**
 * The map sheet: the route at a fixed 320 dp height above a close button, which hides the sheet
 * through the view model.
 */
@Composable
fun GpsBottomSheetContent(
    modifier: Modifier,
    onMapLoaded: () -> Unit,
    activity: GpsTrackerActivity,
    onCameraAnimated: () -> Unit,
    viewModel: GpsTrackingViewModel,
    mapView: GpsPathMapView,
) {
    Column(modifier.fillMaxWidth()) {
        TrackedRoute(Modifier.fillMaxWidth().height(320.dp), mapView, onMapLoaded, onCameraAnimated)
        TextButton(onClick = { viewModel.onSheetHidden() }) { Text(stringResource(R.string.gps_tracker_close)) }
    }
}

/**
 * The first fitzone sheet: its connect button only asks the view model for the FITZONE_PERMISSION
 * sheet, so the permission step always comes before device connection.
 */
@Composable
fun FitzoneExplainBottomSheet(sheetState: ModalBottomSheetState, viewModel: GpsTrackingViewModel) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.fitzone))
        Text(stringResource(R.string.gps_tracker_fitzone_explanation))
        TextButton(onClick = { viewModel.showSheet(GpsTrackingState.BottomSheetType.FITZONE_PERMISSION) }) {
            Text(stringResource(R.string.connect))
        }
    }
}

/**
 * The second fitzone sheet. Its allow button asks for the Bluetooth permissions and then moves on
 * to the CONNECT_DEVICE sheet.
 */
@Composable
fun FitzonePermissionBottomSheet(activity: GpsTrackerActivity, sheetState: ModalBottomSheetState, viewModel: GpsTrackingViewModel) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.gps_tracker_fitzone_permission))
        // On Android 12 (S) and later, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime
        // permissions and are requested under REQUEST_BLUETOOTH; earlier versions make no request.
        // requestPermissions returns at once and the answer goes to the activity, so the sheet
        // switches before the user replies.
        TextButton(onClick = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                activity.requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), GpsTrackerActivity.REQUEST_BLUETOOTH)
            }
            viewModel.showSheet(GpsTrackingState.BottomSheetType.CONNECT_DEVICE)
        }) { Text(stringResource(R.string.gps_tracker_allow)) }
    }
}

/**
 * The last fitzone sheet: connect starts the heart-rate session service, with the activity as
 * context, and then hides the sheet.
 */
@Composable
fun DeviceConnectionBottomSheet(
    activity: GpsTrackerActivity,
    sheetState: ModalBottomSheetState,
    viewModel: GpsTrackingViewModel,
    navigatorNeoHealth: NavigatorExternalDevices,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.gps_tracker_connect_device))
        TextButton(onClick = {
            BluetoothDeviceHeartRateSessionService.startService(activity)
            viewModel.onSheetHidden()
        }) { Text(stringResource(R.string.connect)) }
    }
}

@Composable
fun HeartRateZoneBottomSheet(viewModel: GpsTrackingViewModel) {
    // Recomposes on every heart-rate state change; heartRate may be null before a device reports.
    val heartRate = BluetoothDeviceHeartRateSessionService.sessionState.collectAsState().value.heartRate
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // The string's placeholder gets the rate as text, or "-" while heartRate is null.
        Text(stringResource(R.string.gps_tracker_heart_rate).format(heartRate?.toString() ?: "-"))
        TextButton(onClick = { viewModel.onSheetHidden() }) { Text(stringResource(R.string.gps_tracker_close)) }
    }
}

/**
 * The screen before the start: the route map takes all the height the column leaves over, through
 * weight(1f), and the ready text sits below it.
 */
@Composable
fun OpenWorkoutInitialScreen(
    modifier: Modifier,
    mapView: GpsPathMapView,
    activity: GpsTrackerActivity,
    onCameraAnimated: () -> Unit,
    onMapLoaded: () -> Unit,
    imageLoader: ImageLoader,
    trainingNavigator: ITrainingNavigator,
    viewModel: GpsTrackingViewModel,
) {
    Column(modifier.fillMaxWidth()) {
        TrackedRoute(Modifier.fillMaxWidth().weight(1f), mapView, onMapLoaded, onCameraAnimated)
        Text(stringResource(R.string.gps_tracker_ready), Modifier.padding(16.dp))
    }
}

@Composable
fun OpenWorkoutStartedScreen(modifier: Modifier, viewModel: GpsTrackingViewModel, durationFormatter: DurationFormatter) {
    val session = GpsTrackingSessionService.sessionState.collectAsState().value
    // Elapsed whole seconds, from integer division of the milliseconds since startTime; for
    // example, 90 500 ms gives 90. A session without startTime shows 0. The value is worked out
    // only when a new session state recomposes this.
    val seconds = session.startTime?.let { (System.currentTimeMillis() - it.millis) / 1000 } ?: 0L
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Text(durationFormatter.format(Duration(seconds, TimeUnit.SECONDS)))
        Text(stringResource(R.string.gps_tracker_distance).format(session.distance / 1000))
    }
}

/**
 * The main controls: one workout button that depends on the state, plus a fitzone button that is
 * always shown.
 */
@Composable
fun TrackingButtonRow(modifier: Modifier, activity: GpsTrackerActivity, viewModel: GpsTrackingViewModel, sheetState: ModalBottomSheetState) {
    val state = viewModel.collectState()
    Row(modifier.fillMaxWidth().padding(16.dp)) {
        // INITIAL offers start, STARTED offers pause, and PAUSED offers resume, which calls the
        // same start() as INITIAL.
        when (state.workoutState) {
            GpsTrackingState.WorkoutState.INITIAL ->
                TextButton(onClick = { viewModel.start() }) { Text(stringResource(R.string.gps_tracker_start)) }
            GpsTrackingState.WorkoutState.STARTED ->
                TextButton(onClick = { viewModel.pause() }) { Text(stringResource(R.string.gps_tracker_pause)) }
            GpsTrackingState.WorkoutState.PAUSED ->
                TextButton(onClick = { viewModel.start() }) { Text(stringResource(R.string.gps_tracker_resume)) }
        }
        // Despite its fitzone label, this opens the HEART_RATE_ZONES sheet, not the fitzone
        // explanation sheet.
        TextButton(onClick = { viewModel.showSheet(GpsTrackingState.BottomSheetType.HEART_RATE_ZONES) }) {
            Text(stringResource(R.string.fitzone))
        }
    }
}

/**
 * The map button is always shown. Finish appears only while the workout is paused, so a running
 * workout must be paused before it can be finished.
 */
@Composable
fun ActionButtonRow(modifier: Modifier, viewModel: GpsTrackingViewModel, trainingNavigator: ITrainingNavigator) {
    val state = viewModel.collectState()
    Row(modifier) {
        TextButton(onClick = { viewModel.showSheet(GpsTrackingState.BottomSheetType.MAP) }) { Text(stringResource(R.string.gps_tracker_map)) }
        if (state.workoutState == GpsTrackingState.WorkoutState.PAUSED) {
            TextButton(onClick = { viewModel.finish() }) { Text(stringResource(R.string.gps_tracker_finish)) }
        }
    }
}

/** The confirmation message was tapped: it goes away. */
fun confirmationAction(viewModel: GpsTrackingViewModel) = viewModel.dismissConfirmation()

/**
 * Back closes the tracker by finishing its activity.
 */
fun onBackClicked(activity: GpsTrackerActivity) = activity.finish()
