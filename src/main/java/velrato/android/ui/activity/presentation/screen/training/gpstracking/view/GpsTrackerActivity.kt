/*
 * Builds the view model by hand from this activity and its launch intent after injection. It then
 * sets a ComposeView whose content is GpsTrackerScreen, passing the injected formatter, image
 * loader and navigators through. The map-loaded and camera-animated callbacks are passed as
 * no-ops.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.os.Bundle
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import javax.inject.Inject

/** Tracks a cardio workout outdoors by GPS: the Compose screen [GpsTrackerScreen]. */
class GpsTrackerActivity : BaseActivity() {

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var navigatorExternalDevices: NavigatorExternalDevices

    @Inject
    lateinit var trainingNavigator: ITrainingNavigator

    private lateinit var viewModel: GpsTrackingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because the composable below reads the lateinit formatter, loader
        // and navigators.
        InjectorActivityUI.getComponent(this).injectGpsTrackerActivity(this)
        // A new view model is made on every onCreate, so a recreated activity, e.g. after
        // rotation, starts again from the loading state with no workout begun.
        viewModel = GpsTrackingViewModel(GpsTrackingViewModel.ContextProvider(this), intent)
        setContentView(ComposeView(this).apply {
            setContent {
                GpsTrackerScreen(
                    viewModel = viewModel,
                    activity = this@GpsTrackerActivity,
                    durationFormatter = durationFormatter,
                    modifier = Modifier,
                    onMapLoaded = {},
                    onCameraAnimated = {},
                    imageLoader = imageLoader,
                    navigatorNeoHealth = navigatorExternalDevices,
                    trainingNavigator = trainingNavigator,
                )
            }
        })
    }

    companion object {
        const val REQUEST_BLUETOOTH = 61
    }
}
