/*
 * Logs one body metric value for a chosen day, acting as the view for ProgressLoggingPresenter.
 * After loadData, the presenter offers the value either on a stepped picker through setupPicker,
 * or in a text field with a unit through setValueWithUnit or showDuration. When save is tapped, it
 * reads the entry back through getValue. The metric key and the day come from the launching
 * intent's extras. pickerIncrement and isDuration record which input mode is active, so getValue
 * can turn the input back into the stored value.
 */
package velrato.android.virtuagym.presentation.screen.progress.log

import android.os.Bundle
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.features.progress.presentation.screen.log.presenter.ProgressLoggingPresenter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Logging a body metric (Navigator.openFitnessProgressLogging: "extra_metric_type", "extra_selected_date"):
 * the day, and the value that ProgressLoggingPresenter offers, on a picker in steps of the
 * definition's increment or typed in (a duration in minutes); save stores it and closes the screen.
 */
class FitnessProgressLoggingActivity : BaseActivity(), ProgressLoggingPresenter.View {

    @Inject
    lateinit var presenter: ProgressLoggingPresenter

    @Inject
    lateinit var dateFormatter: DateFormatter

    /** The picker's step while the picker shows the value. */
    private var pickerIncrement: Increment? = null

    /**
     * Set by showDuration; getValue then converts the typed minutes back to seconds.
     */
    private var isDuration = false

    /**
     * Looked up on each access rather than cached.
     */
    private val picker: NumberPicker
        get() = findViewById(R.id.progress_log_picker)

    private val valueField: EditText
        get() = findViewById(R.id.progress_log_value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness_progress_logging)
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.progress_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        // Assigned before anything else, because the presenter calls back into the view from
        // loadData.
        presenter.view = this
        // A date in the intent replaces the presenter's own selection. Without one, the
        // presenter's default is shown.
        getSelectedTimestamp()?.let { presenter.selectedTimestamp = it }
        showTimestamp(presenter.selectedTimestamp)
        findViewById<TextView>(R.id.progress_log_save).setOnClickListener { presenter.onSaveButtonClicked() }
        // Called last, once the view, the date and the save button are in place.
        presenter.loadData()
    }

    override fun setTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun showTimestamp(timestamp: Timestamp) = setDisplayedTimestamp(timestamp)

    override fun setDisplayedTimestamp(timestamp: Timestamp) {
        findViewById<TextView>(R.id.progress_log_date).text = dateFormatter.format(this, timestamp, null)
    }

    /** A duration (seconds) is typed in minutes. */
    override fun showDuration(value: Float) {
        isDuration = true
        // Example: 5400 seconds is shown as 90.00 minutes.
        setValueWithUnit(value / 60f, getString(R.string.progress_log_minutes))
    }

    override fun setupPicker(value: Float, unit: String, increment: Increment, minValue: Float, maxValue: Float) {
        // A non-null increment switches getValue to reading the picker.
        pickerIncrement = increment
        // NumberPicker works on integers, so its values are step counts. E.g. min 30 and max 200
        // with step 0.5 give 60 to 400, and a value of 72.3 becomes 144.6, rounded to 145.
        picker.minValue = (minValue / increment.step).roundToInt()
        picker.maxValue = (maxValue / increment.step).roundToInt()
        picker.setFormatter(UnitIncrementFormatter(unit, increment))
        // Keeps the wheel from jumping from the maximum back to the minimum.
        picker.wrapSelectorWheel = false
        picker.value = (value / increment.step).roundToInt()
        picker.show()
    }

    override fun hideProgress() {
    }

    override fun setValueWithUnit(value: Float, unit: String) {
        // Locale.US keeps a dot as the decimal separator, with two places, e.g. 72.3 becomes
        // "72.30".
        valueField.setText(String.format(Locale.US, "%.2f", value))
        findViewById<TextView>(R.id.progress_log_unit).text = unit
        findViewById<android.view.View>(R.id.progress_log_value_container).show()
        picker.gone()
    }

    override fun getValue(): Float {
        // The picker's step count times the step, e.g. 145 × 0.5 = 72.5.
        pickerIncrement?.let { return picker.value * it.step }
        // A comma is treated as a decimal point, so "72,5" parses. Empty or unparsable text gives
        // 0.
        val typed = valueField.text.toString().replace(',', '.').toFloatOrNull() ?: 0f
        // Example: a typed 90 is returned as 5400 for a duration.
        return if (isDuration) typed * 60f else typed
    }

    /**
     * Returns an empty key when the extra is missing.
     */
    override fun getDefinitionKey(): String = intent.getStringExtra("extra_metric_type") ?: ""

    /**
     * Returns null when the extra is missing, which leaves the presenter's default date in place.
     */
    override fun getSelectedTimestamp(): Timestamp? = intent.getSerializableExtra("extra_selected_date") as Timestamp?

    override fun setMetricName(name: String) {
    }
}
