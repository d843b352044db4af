/*
 * Shows one body scale reading. When the view is created, a coroutine in presenterScope hands the
 * view's measurement to the model and picks the scale name and image from the scale model that
 * took it. It then builds a weight and a BMI from the model's "weight" metric and the user's
 * height, and sends them and the body composition list to the view. saveMeasurement stores the
 * reading through the model and then leaves for progress logging.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.presenter

import androidx.annotation.DrawableRes
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.LengthConverter
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.progress.domain.bmi.BmiInteractor
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementModel
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

import javax.inject.Inject

class NeoHealthOnyxMeasurementPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var model: NeoHealthOnyxMeasurementModel
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var bmiInteractor: BmiInteractor
    @Inject lateinit var userDetails: UserDetails

    /**
     * The view supplies the measurement and renders the results; a null measurement means nothing
     * gets shown.
     */
    interface View {
        val measurement: NeoHealthOnyxMeasurement?

        fun showWeight(weight: Weight?)
        fun showBmi(bmiInfo: BmiInteractor.BmiInfo?)
        fun showBodyComposition(bodyCompositionList: List<BodyCompositionListItem>)
        fun setImage(@DrawableRes resourceId: Int)
        fun setName(name: String)
    }

    lateinit var view: View
    val subscriptions = CompositeSubscription()

    fun onViewCreated(view: View) {
        this.view = view

        presenterScope.launch {
            // With no measurement the coroutine stops here, before the model or the view is
            // touched.
            val measurement = view.measurement ?: return@launch
            model.setMeasurement(measurement)

            // Only ONYX_SE selects the SE name and image; every other scale model falls back to
            // the standard Onyx pair.
            val scaleModelNameAndResourceId = when(measurement.measuredByModel) {
                NeoHealthOnyxMeasurement.ScaleModel.ONYX_SE -> neoHealthOnyxSe.getDisplayName() to R.drawable.neo_health_onyx_se_detail
                else -> neoHealthOnyx.getDisplayName() to R.drawable.neo_health_onyx_detail
            }

            // Scale info goes to the attached view held by the presenter
            this@NeoHealthOnyxMeasurementPresenter.view.setImage(scaleModelNameAndResourceId.second)
            this@NeoHealthOnyxMeasurementPresenter.view.setName(scaleModelNameAndResourceId.first)

            val model = model

            // Takes the first metric keyed "weight". Unit type WEIGHT maps to KG and any other
            // unit type to LBS. With no such metric, both weightResult and bmiInfo stay null.
            val weightResult = model
                    .bodyMetrics
                    .find { it.typeKey == "weight" }
                    ?.let { measurement ->
                        val unit = if (measurement.unit == BodyMetricDefinition.UnitType.WEIGHT) WeightUnit.KG else WeightUnit.LBS
                        Weight(measurement.value, unit)
                    }

            val bmiInfo = weightResult?.let { weight ->
                val height: Height = userDetails.height
                // The user's height in metres; a height in inches becomes whole centimetres first.
                // For example, 180 cm / 100 gives 1.8 m.
                val heightInMeters = when(height.unit) {
                    HeightUnit.CM -> height.value
                    else -> LengthConverter.toCentimeters(height.value).toInt().toFloat()
                } / 100f

                // Pounds go through the interactor's weight converter so that the BMI formula
                // always gets kilograms.
                val weightInKg = when(weight.unit) {
                    WeightUnit.KG -> weight.value
                    else -> bmiInteractor.weightConverter.toKilograms(weight)
                }

                // For example, 81 kg at 1.8 m gives 81 / 3.24 = 25.0. A zero height gives Float
                // Infinity, or NaN if the weight is also zero, not an exception.
                val bmi = weightInKg / (heightInMeters * heightInMeters)

                BmiInteractor.BmiInfo(bmi)
            }

            // Null values are passed on unchanged, so the view must handle a missing weight or
            // BMI.
            view.showWeight(weightResult)
            view.showBmi(bmiInfo)

            val metricsListItems = model.getListItems()

            view.showBodyComposition(metricsListItems)
        }
    }

    fun saveMeasurement() {
        // These steps run in order in one coroutine. The screen closes after the save call returns
        // and before weight progress logging opens, using the same "weight" key as the metric
        // lookup.
        presenterScope.launch {
            model.saveMeasurement()
            navigator.finishWithoutAnimation()
            navigator.openFitnessProgressLogging("weight")
        }
    }
}
