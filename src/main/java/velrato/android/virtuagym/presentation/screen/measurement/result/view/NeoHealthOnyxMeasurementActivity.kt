/*
 * Displays a scale result handed over as JSON and lets the user save it. After layout and
 * injection it wires the save button and hands itself to the presenter. The presenter reads the
 * measurement back through the measurement property and pushes weight, BMI, body composition,
 * image and device name into the show and set methods.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import velrato.android.common.data.unit.Weight
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.progress.domain.bmi.BmiInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.measurement.result.presenter.NeoHealthOnyxMeasurementPresenter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Shows a scale measurement (weight, BMI, body composition) and saves it on request. The
 * measurement comes as JSON in the "extra_measurement" extra (see Navigator.openOnyxMeasurement).
 */
class NeoHealthOnyxMeasurementActivity : BaseActivity(), NeoHealthOnyxMeasurementPresenter.View {

    @Inject lateinit var presenter: NeoHealthOnyxMeasurementPresenter

    /**
     * Parsed again with Gson on every read. It is null when the extra is absent, so the presenter
     * must cope with a missing measurement.
     */
    override val measurement: NeoHealthOnyxMeasurement?
        get() = intent.getStringExtra("extra_measurement")?.let { Gson().fromJson(it, NeoHealthOnyxMeasurement::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_neo_health_onyx_measurement)
        // Injection must come before the click listener and onViewCreated, which both use
        // presenter.
        Injector.obtain(this).inject(this)

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        findViewById<BrandAwareRoundedButton>(R.id.save_measurement_button).setOnClickListener { presenter.saveMeasurement() }

        presenter.onViewCreated(this)
    }

    /**
     * Shows one decimal in the default locale plus the unit's localized name; for example, 72.46
     * becomes "72.5" followed by that name. A null weight shows "-".
     */
    override fun showWeight(weight: Weight?) {
        findViewById<TextView>(R.id.measurement_weight).text =
            weight?.let { "%.1f %s".format(it.value, getString(it.unit.nameResId)) } ?: "-"
    }

    override fun showBmi(bmiInfo: BmiInteractor.BmiInfo?) {
        // Shows the BMI with one decimal, so 23.04 appears as "23.0"; null shows "-".
        findViewById<TextView>(R.id.measurement_bmi).text = bmiInfo?.let { "%.1f".format(it.bmi) } ?: "-"
    }

    override fun showBodyComposition(bodyCompositionList: List<BodyCompositionListItem>) {
        val container = findViewById<LinearLayout>(R.id.body_composition_list)
        // Clearing first keeps repeated calls from stacking the old rows under the new ones.
        container.removeAllViews()
        bodyCompositionList.forEach { item ->
            container.addView(TextView(this).apply { text = item.valueText })
        }
    }

    override fun setImage(resourceId: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(resourceId)
    }

    override fun setName(name: String) {
        findViewById<TextView>(R.id.connection_name).text = name
    }
}
