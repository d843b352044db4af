/*
 * Draws the GPS workout tracking screen: a modal bottom sheet layered over a scaffold whose body
 * changes with the workout state from the view model. The composable reads screen state from the
 * view model and the recording flag from the tracking service's shared session state. Three
 * effects start the view model, report when the sheet hides, and send the user to the system
 * location settings. Which sheet to show is chosen from the state's bottom sheet type. The body
 * switches between the initial and started workout views, and the action button row's measured
 * height is passed to the confirmation message.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.compose.components.ConfirmationMessage
import velrato.android.compose.components.CustomTopAppBar
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Composes the whole tracking screen; map, navigation and image dependencies are only handed down
 * to child composables and sheets.
 */
@Composable
fun GpsTrackerScreen(
    viewModel: GpsTrackingViewModel,
    activity: GpsTrackerActivity,
    durationFormatter: DurationFormatter,
    modifier: Modifier,
    onMapLoaded: () -> Unit,
    onCameraAnimated: () -> Unit,
    imageLoader: ImageLoader,
    navigatorNeoHealth: NavigatorExternalDevices,
    trainingNavigator: ITrainingNavigator,
) {
    // Every state field read below comes from this collected state, so changes in the view model
    // drive recomposition.
    val state = viewModel.collectState()
    val mapView = rememberMapViewWithLifeCycle()

    // Recording status is read from the service's companion-level flow, not from the view model,
    // and is later passed to setLocationSettingsHandled.
    val isRecording = GpsTrackingSessionService.Companion.sessionState.collectAsState().value.isRecording

    val systemUiController = rememberSystemUiController()
    val statusBarColor = colorResource(R.color.bg_screen_primary)
    // Icons turn dark only on light backgrounds: a white bar has luminance 1.0 and gets dark
    // icons, while a black bar has luminance 0.0 and keeps light icons.
    systemUiController.setStatusBarColor(statusBarColor, darkIcons = statusBarColor.luminance() > 0.5f)
    systemUiController.setNavigationBarColor(colorResource(android.R.color.white), darkIcons = true)

    // The key is the constant true, so init runs once each time the screen enters composition and
    // not on every recomposition.
    LaunchedEffect(true) {
        viewModel.init()
    }

    // Rejecting HalfExpanded means the sheet can only settle Hidden or Expanded, and any move
    // toward the half state is refused.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmStateChange = {
            it != ModalBottomSheetValue.HalfExpanded
        }
    )

    // Re-keyed whenever visibility flips; only the hidden side notifies the view model, which also
    // happens on first composition because the sheet starts Hidden.
    LaunchedEffect(key1 = sheetState.isVisible) {
        if (!sheetState.isVisible) viewModel.onSheetHidden()
    }

    // Runs when isLocationDisabled changes. When it becomes true the system location settings
    // open, and the pending-request flag is cleared in both cases.
    LaunchedEffect(state.isLocationDisabled) {
        if (state.isLocationDisabled) {
            val context = viewModel.contextProvider.getContext()
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The context comes from a provider rather than this activity, and the new-task flag
            // lets startActivity work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            viewModel.setLocationSettingsHandled(isRecording)
        }
        viewModel.setLocationRequestPending(false)
    }

    // Only the two top corners are rounded, each by the keyline1 dimension.
    val shape = RoundedCornerShape(topStart = dimensionResource(id = R.dimen.keyline1), topEnd = dimensionResource(id = R.dimen.keyline1))
    // The empty and map sheets get no shadow, and every other sheet uses the default modal
    // elevation; the sheet background itself is transparent.
    val elevation = if (state.bottomSheetType == GpsTrackingState.BottomSheetType.NONE || state.bottomSheetType == GpsTrackingState.BottomSheetType.MAP) {
        0.dp
    } else {
        ModalBottomSheetDefaults.Elevation
    }
    ModalBottomSheetLayout(
        sheetContent = {
            when (state.bottomSheetType) {
                GpsTrackingState.BottomSheetType.MAP -> GpsBottomSheetContent(
                    modifier,
                    onMapLoaded,
                    activity,
                    onCameraAnimated,
                    viewModel,
                    mapView
                )

                GpsTrackingState.BottomSheetType.FITZONE_EXPLANATION -> FitzoneExplainBottomSheet(sheetState, viewModel)
                GpsTrackingState.BottomSheetType.FITZONE_PERMISSION -> FitzonePermissionBottomSheet(activity, sheetState, viewModel)
                GpsTrackingState.BottomSheetType.CONNECT_DEVICE -> DeviceConnectionBottomSheet(
                    activity, sheetState, viewModel, navigatorNeoHealth
                )
                GpsTrackingState.BottomSheetType.HEART_RATE_ZONES -> HeartRateZoneBottomSheet(viewModel)
                // When no sheet is selected, a 1dp placeholder still gives the sheet content a
                // measurable height.
                GpsTrackingState.BottomSheetType.NONE -> Box(modifier = Modifier.fillMaxWidth().height(1.dp))
            }
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = shape,
        sheetElevation = elevation,
        sheetBackgroundColor = Color.Transparent
    ) {
        Scaffold(
            topBar = {
                val isPaused = state.workoutState == GpsTrackingState.WorkoutState.PAUSED
                CustomTopAppBar(
                    titleRes = if (isPaused) {
                        // The title switches to the paused text only in the PAUSED state.
                        R.string.paused
                    } else {
                        R.string.track_cardio_screen_title
                    },
                    navigationIconRes = if (state.workoutState != GpsTrackingState.WorkoutState.STARTED) {
                        R.drawable.ic_close
                    } else {
                        null
                    },
                    onNavigationClick = { onBackClicked(activity) }
                )
            },
            content = { scaffoldPadding ->
                if (!state.isLoading) {
                    Box(
                        modifier = Modifier
                            .padding(scaffoldPadding)
                            .fillMaxSize()
                    ) {
                        // Holds the action button row's height in pixels; it is 0 until the first
                        // layout pass writes it at the onGloballyPositioned callback.
                        val buttonRowHeight = remember { mutableStateOf(0) }
                        // The guard means the NONE arm below never supplies text to a shown
                        // message; it exists only to keep the when exhaustive.
                        if (state.confirmationViewType != GpsTrackingState.ConfirmationViewType.NONE) {
                            val message = when (state.confirmationViewType) {
                                GpsTrackingState.ConfirmationViewType.FITZONE_CONNECTED_NOT_STARTED -> {
                                    stringResource(R.string.fitzone_connected_not_started)
                                }

                                GpsTrackingState.ConfirmationViewType.FITZONE_STARTED -> {
                                    stringResource(R.string.fitzone_connect_enabled)
                                }

                                GpsTrackingState.ConfirmationViewType.FITZONE_ENDED -> {
                                    stringResource(R.string.fitzone_connect_disabled)
                                }

                                GpsTrackingState.ConfirmationViewType.BLUETOOTH_UNABLE_TO_CONNECT -> {
                                    stringResource(R.string.bluetooth_device_not_in_range)
                                }

                                GpsTrackingState.ConfirmationViewType.NONE -> {
                                    ""
                                }
                            }
                            // The measured button row height goes to the message, so the message
                            // is recomposed whenever that height changes.
                            ConfirmationMessage(buttonRowHeight.value, message) {
                                confirmationAction(viewModel)
                            }
                        }

                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The main view and the tracking buttons split the column height 7:2,
                            // so 900px of height gives about 700px and 200px.
                            if (state.workoutState == GpsTrackingState.WorkoutState.INITIAL) {
                                OpenWorkoutInitialScreen(
                                    Modifier.weight(7f),
                                    mapView,
                                    activity,
                                    onCameraAnimated,
                                    onMapLoaded,
                                    imageLoader,
                                    trainingNavigator,
                                    viewModel
                                )
                            } else {
                                OpenWorkoutStartedScreen(Modifier.weight(7f), viewModel, durationFormatter)
                            }
                            TrackingButtonRow(
                                Modifier.weight(2f),
                                activity,
                                viewModel,
                                sheetState
                            )
                        }
                        // Declared after the Column inside the Box, so it draws on top of it,
                        // pinned to the bottom center with keyline1 padding below.
                        ActionButtonRow(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = dimensionResource(id = R.dimen.keyline1))
                                .onGloballyPositioned {
                                    // The size is in pixels, and writing it into the remembered
                                    // state triggers recomposition of the confirmation message.
                                    buttonRowHeight.value = it.size.height
                                },
                            viewModel = viewModel,
                            trainingNavigator = trainingNavigator
                        )
                    }
                }
            }
        )
    }
}
