/*
 * Drives a screen for logging one body-metric measurement. loadData fetches the metric definition
 * and the stored value for the selected day in parallel, picks a starting value, and tells the
 * View to show a plain value, a picker or a duration. onSaveButtonClicked reads the value back
 * from the View, clamps it to the definition's range, inserts it as a new body metric, logs an
 * analytics event and closes the screen. Both run in presenterScope. view must be assigned before
 * either call, and loadData must finish before saving because saving reads bodyMetricDefinition.
 */
package velrato.android.features.progress.presentation.screen.log.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.progress.domain.db.bodymetric.operation.InsertBodyMetrics
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.screen.log.model.ProgressLoggingInteractor
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProgressLoggingPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Besides the display calls, the presenter pulls the definition key and the entered value from
     * the View.
     */
    interface View {
        fun setTitle(title: String)
        fun showTimestamp(timestamp: Timestamp)
        fun setDisplayedTimestamp(timestamp: Timestamp)
        fun showDuration(value: Float)
        fun setupPicker(value: Float, unit: String, increment: Increment, minValue: Float, maxValue: Float)
        fun hideProgress()
        fun setValueWithUnit(value: Float, unit: String)
        fun getValue(): Float
        fun getDefinitionKey(): String
        fun finish()
        fun getSelectedTimestamp(): Timestamp?
        fun setMetricName(name: String)
    }

    @Inject lateinit var interactor: ProgressLoggingInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var bodyMetricUnitSystemConverter: BodyMetricUnitSystemConverter
    @Inject lateinit var userDetails: UserDetails

    lateinit var view: View
    lateinit var bodyMetricDefinition: BodyMetricDefinition
    /**
     * Holds the starting value for any metric type, not only weight; 0f means nothing was found
     * yet and triggers the fallback in loadData.
     */
    var currentWeight = 0f

    /**
     * Type that marks the weight metric; only this type gets the user-weight fallback and is
     * synced into user prefs.
     */
    private val metricKey = "weight"

    /**
     * First read happens in loadData after bodyMetricDefinition is assigned; reading it earlier
     * would throw, and once read the value stays cached.
     */
    private val incrementValue by lazy {
        bodyMetricDefinition.increment.step
    }

    /**
     * Used both as the day for looking up the stored value and as the timestamp of the saved
     * measurement.
     */
    var selectedTimestamp = Timestamp.now()

    private suspend fun saveAsNewBodyMetricForDay(
            selectedDateTimestamp: Timestamp,
            newWeight: Float,
            bodyMetricDefinition: BodyMetricDefinition
    ) {
        val bodyMetricFactory = interactor.bodyMetricFactory
        val bodyMetric = bodyMetricFactory.create(
                bodyMetricDefinition,
                newWeight,
                selectedDateTimestamp,
                true
        )

        // the mapper must be injected before inserting
        interactor.bodyMetricDataMapper
        // Inserts the single new measurement as a one-item list.
        InsertBodyMetrics(listOf(bodyMetric)).execute()

        // The event is tagged with the definition type and a fixed manual_input source.
        analyticsInteractor.logEvent(
            AnalyticsEvent.ACTION_ADD_BODY_METRIC_MEASUREMENT,
            AnalyticsParameterBuilder().apply { add(AnalyticsParameterEvent.CONTENT_NAME, bodyMetricDefinition.type)
                add(AnalyticsParameterEvent.SOURCE, "manual_input")
            }
        )
    }

    /**
     * Copies the latest weight record of the active user into user prefs, using the prefs' current
     * weight unit; with no record the prefs stay unchanged.
     */
    private suspend fun updateUserPrefsWithLatestLoggedWeight() {
        val currentWeightMetric = interactor.bodyMetricRepository.getLatest(
                metricKey,
                interactor.userDetails.getActiveUserId()
        )

        currentWeightMetric?.let {
            userDetails.setUserWeight(
                UserWeight(it.userId, it.value, userDetails.getWeightUnit())
            )
        }
    }

    fun onSaveButtonClicked() {
        presenterScope.launch {
            // The active id is converted to Long before comparing, so the sync below only runs
            // when the active user is the logged-in user.
            val logged = userDetails.getActiveUserId().toLong() == userDetails.getLoggedInUserId()

            if (bodyMetricDefinition.type == metricKey && logged) {
                // Launched as its own coroutine, so the prefs sync runs concurrently and does not
                // delay the save.
                presenterScope.launch {
                    updateUserPrefsWithLatestLoggedWeight()
                }
            }

            var newValue = view.getValue()
            // Clamps into the definition's range, e.g. with min 20 and max 300, 350 becomes 300
            // and 15 becomes 20.
            newValue = when {
                newValue < bodyMetricDefinition.min -> bodyMetricDefinition.min
                newValue > bodyMetricDefinition.max -> bodyMetricDefinition.max
                else -> newValue
            }

            saveAsNewBodyMetricForDay(selectedTimestamp, newValue, bodyMetricDefinition)
            // Reached only after the insert and analytics call return; if saving throws, the
            // screen stays open.
            view.finish()
        }
    }

    fun loadData() {
        presenterScope.launch {
            // The first task only assigns the definition and yields Unit; the second yields the
            // stored metric, so index 1 of the combined list is cast back. A missing definition
            // throws at the !! assertion.
            var result = awaitAll(async {
                bodyMetricDefinition = interactor.bodyMetricDefinitionRepository.getByType(view.getDefinitionKey())!!
            }, async {
                val latestBodyMetric = interactor.bodyMetricRepository.getForDay(
                    view.getDefinitionKey(),
                    selectedTimestamp,
                    interactor.userDetails.getActiveUserId()
                )
                return@async latestBodyMetric
            })

            val latestBodyMetric = result.get(1) as BodyMetric?

            if (latestBodyMetric == null && bodyMetricDefinition.type == metricKey) {
                // No stored value for the day on the weight metric: a selected coach client's
                // weight comes from prefs, otherwise the user's own weight is used.
                currentWeight = if (userDetails.isCoachClientSelected()) {
                    var weightUnitType = userDetails.getWeightUnit()

                    var clientWeight =  Weight(
                        VelratoAppBase.prefs.getFloat("selected_coach_client.weight"),
                        weightUnitType
                    )

                    clientWeight
                } else {
                    userDetails.getWeight()
                }.value
            }

            if (currentWeight == 0f) {
                // E.g. a non-weight metric with a stored 72.5 starts at 72.5; with nothing stored
                // it starts at the definition's default.
                currentWeight = latestBodyMetric?.value ?: bodyMetricDefinition.defaultValue
            }

            if (latestBodyMetric != null) {
                // Runs the starting value through the converter with the stored record's unit.
                currentWeight = bodyMetricUnitSystemConverter.convert(currentWeight, latestBodyMetric.unit)
            }

            view.setTitle(bodyMetricDefinition.name)
            view.setMetricName(bodyMetricDefinition.type)

            when(bodyMetricDefinition.unitType) {
                BodyMetricDefinition.UnitType.LENGTH, BodyMetricDefinition.UnitType.WEIGHT, BodyMetricDefinition.UnitType.DIMENSION_LESS -> {
                    // Exact float comparison: a 0.01 step gets a plain value field with unit, any
                    // other step gets a picker bounded by min and max.
                    if (incrementValue == 0.01f) {
                        view.setValueWithUnit(currentWeight, bodyMetricUnitSystemConverter.getUnitLabel(bodyMetricDefinition))
                    } else {
                        view.setupPicker(currentWeight, bodyMetricUnitSystemConverter.getUnitLabel(bodyMetricDefinition), bodyMetricDefinition.increment, bodyMetricDefinition.min, bodyMetricDefinition.max)
                    }
                }
                BodyMetricDefinition.UnitType.DURATION -> {
                    // Duration metrics are shown without a unit label.
                    view.showDuration(currentWeight)
                }
            }
        }
    }

}
