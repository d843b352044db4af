/*
 * Decides how the progress card adds a body metric value. When no scale fits, it goes straight to
 * manual logging. Otherwise it shows a chooser with manual entry plus every available Onyx scale
 * that tracks the metric. Picking a scale opens that scale's device settings through the
 * navigator.
 */
package velrato.android.virtuagym.presentation.widget.card.progress

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardBottomBarPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The progress card's ways to add a value in the app: by hand, or with a connected Onyx scale
 * when the scale measures the card's metric (the choice opens the scale's screen).
 */
class FitnessProgressCardBottomBarPresenter @Inject constructor() : ProgressCardBottomBarPresenter() {

    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var activity: Activity

    override fun addActions(definition: BodyMetricDefinition, logValue: () -> Unit) {
        // The && checks availability first, so only available scales are cast to
        // BodyMetricsTrackable and asked for their technical names.
        val scales = listOf<Pair<BluetoothDevice, String>>(
            neoHealthOnyx to neoHealthOnyx.displayModelName,
            neoHealthOnyxSe to neoHealthOnyxSe.displayModelName
        ).filter { (scale, _) ->
            scale.isAvailable && (scale as ExternalConnection.BodyMetricsTrackable)
                .getTechnicalNames().contains(definition.type)
        }
        if (scales.isEmpty()) {
            // When no scale matches, the dialog is skipped entirely.
            logValue()
            return
        }
        // Index 0 is always manual entry, and index i maps to scales[i - 1]. For example, if only
        // the SE qualifies, the options are manual entry and its measure-with label, and which = 1
        // picks the SE.
        val options = arrayOf(resourceRetriever.getString(R.string.progress_log_manually)) +
                scales.map { resourceRetriever.getFormattedString(R.string.progress_measure_with, it.second) }
        // The dialog is shown on the injected activity.
        AlertDialog.Builder(activity)
            .setItems(options) { _, which ->
                if (which == 0) logValue() else navigator.openDeviceSettings(scales[which - 1].first)
            }
            .show()
    }
}
