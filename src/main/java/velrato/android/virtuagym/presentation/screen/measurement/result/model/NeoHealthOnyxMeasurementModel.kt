/*
 * Turns one scale measurement into body metrics, then serves them either as result rows or as
 * records to store. setMeasurement has to run first: it fills the shared bodyMetrics list that
 * getListItems and saveMeasurement both read, and before it runs both of them work on an empty
 * list. getListItems shows only five metric types and blanks low values, while saveMeasurement
 * stores every metric above 1 and logs one analytics event for each stored metric.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.model

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetric.operation.InsertBodyMetrics
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class NeoHealthOnyxMeasurementModel @Inject constructor() {

    @Inject
    lateinit var measurementMapper: NeoHealthOnyxMeasurementMapper

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var bodyCompositionListItemMapper: BodyCompositionListItemMapper

    var bodyMetrics: List<BodyMetric> = emptyList()

    companion object {
        @JvmField
        val measurementKeys = listOf("fat", "visceral", "muscle_perc", "bonemass", "bodywater")
    }

    suspend fun getListItems(): List<BodyCompositionListItem> {
        val listItems = mutableListOf<BodyCompositionListItem>()
        // filter keeps the order of bodyMetrics, so rows follow the order built in setMeasurement
        // (fat, visceral, muscle_perc, bonemass, bodywater), not the order of measurementKeys.
        val measurementMetrics = bodyMetrics.filter { measurementKeys.contains(it.typeKey) }

        measurementMetrics.forEach { metric ->
            val bodyCompositionListItem = bodyCompositionListItemMapper.createListItem(metric)
            // A null item from the mapper drops that metric, so the result may hold fewer than
            // five rows.
            bodyCompositionListItem?.let { item ->
                item.isClickable = false
                // Values of 1 or lower are shown as a dash
                if (metric.value <= 1.0f) {
                    item.valueText = "-"
                }
                listItems.add(item)
            }
        }
        return listItems
    }

    suspend fun setMeasurement(measurement: NeoHealthOnyxMeasurement) = withContext(Dispatchers.IO) {
        // The whole list is replaced, so metrics from an earlier measurement do not carry over.
        bodyMetrics = measurementMapper.run {
            listOf(
                toBodyMetric("weight", measurement.weight.value),
                toBodyMetric("fat", measurement.fatPercentage),
                toBodyMetric("fat_mass", measurement.fatMass.value),
                toBodyMetric("fat_free_mass", measurement.leanMass.value),
                toBodyMetric("visceral", measurement.visceralFatRating),
                toBodyMetric("muscle_perc", measurement.waterPercentage),
                toBodyMetric("musclemass", measurement.waterMass.value),
                toBodyMetric("daily_calorie_advice", measurement.impedance),
                toBodyMetric("bonemass_percent", measurement.boneMassPercentage),
                toBodyMetric("bonemass", measurement.boneMass.value),
                toBodyMetric("bodywater", measurement.waterPercentage)
            ).filterNotNull()
        }
    }

    suspend fun saveMeasurement() {
        // Only metrics with a value above 1 are stored
        val bodyMetricsToSave = mutableListOf<BodyMetric>()
        bodyMetrics.forEach { metric ->
            if (metric.value > 1.0f) {
                bodyMetricsToSave.add(metric)
            }
        }
        // Events are logged only after the insert returns, so if execute throws, no analytics
        // event is sent.
        InsertBodyMetrics(bodyMetricsToSave).execute()

        bodyMetricsToSave.forEach { metric ->
            AnalyticsParameterBuilder().apply {
                add(AnalyticsParameterEvent.CONTENT_NAME, metric.typeKey)
                add(AnalyticsParameterEvent.SOURCE, "hardware")
            }.let {
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ADD_BODY_METRIC_MEASUREMENT, it)
            }
        }
    }
}
