/*
 * Shows a club member's pro status and dates as the presenter's View. onCreate injects, wires the
 * date fields, the end-date clear icon and the save button to the presenter, and then calls
 * loadProData. From then on the presenter drives the screen through the show and hide methods. The
 * two DatePickerDialogs report picks back through onStartDateChanged and onEndDateChanged. Saving
 * ends either in a toast on error or in closing the screen on success.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.pro.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.pro.presenter.ClubMemberProDetailPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * A club member's pro period ("extra_local_member_id" names the member): its start and end date,
 * saved with the save button.
 */
class ClubMemberProDetailActivity : BaseActivity(), ClubMemberProDetailPresenter.View {

    @Inject
    lateinit var presenter: ClubMemberProDetailPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Created lazily so that it is built after the activity exists; it follows the device's date
     * settings.
     */
    private val dateFormat: DateFormat by lazy { android.text.format.DateFormat.getDateFormat(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_member_pro_detail)
        Injector.obtain(this).inject(this)

        findViewById<TextView>(R.id.pro_start_date).setOnClickListener { presenter.updateStartDatePicker() }
        findViewById<TextView>(R.id.pro_end_date).setOnClickListener { presenter.updateEndDatePicker() }
        // Sends null as the new end date, which leaves the pro period open.
        findViewById<ImageView>(R.id.pro_end_date_clear).setOnClickListener { presenter.onEndDateChanged(null) }
        findViewById<Button>(R.id.save_button).setOnClickListener { presenter.saveUpdatedProStatus() }

        // Loading comes last, after injection and after all listeners are wired.
        presenter.loadProData(this)
    }

    /**
     * Gives 0 when the extra is missing.
     */
    override fun getMemberId(): Long = intent.getLongExtra("extra_local_member_id", 0L)

    override fun setPicture(proPictureUrl: String) {
        imageLoader.load(proPictureUrl).circleCrop().into(findViewById(R.id.pro_picture))
    }

    override fun setStartDate(date: Date?) {
        // A null start shows empty text.
        findViewById<TextView>(R.id.pro_start_date).text = date?.let { dateFormat.format(it) }.orEmpty()
    }

    override fun setEndDate(date: Date?) {
        // A null end shows the no-end-date text instead of a date.
        findViewById<TextView>(R.id.pro_end_date).text = date?.let { dateFormat.format(it) } ?: getString(R.string.pro_no_end_date)
    }

    override fun showProEndDate() = findViewById<ImageView>(R.id.pro_end_date_clear).show()

    override fun hideProEndDate() = findViewById<ImageView>(R.id.pro_end_date_clear).gone()

    override fun showProInfo() {
        // Showing the pro text also hides the not-pro text, while showNotProInfo and hideProInfo
        // each touch only one view, so switching to not-pro takes both calls.
        findViewById<TextView>(R.id.pro_info).show()
        findViewById<TextView>(R.id.not_pro_info).gone()
    }

    override fun hideProInfo() = findViewById<TextView>(R.id.pro_info).gone()

    override fun showNotProInfo() = findViewById<TextView>(R.id.not_pro_info).show()

    override fun showProDates() = findViewById<android.view.View>(R.id.pro_dates).show()

    override fun hideProDates() = findViewById<android.view.View>(R.id.pro_dates).gone()

    override fun showProStartDate() = findViewById<TextView>(R.id.pro_start_date).show()

    override fun showStartDatePicker(initialStartDate: Calendar, minDate: Timestamp, maxDate: Timestamp?) {
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            val picked = Calendar.getInstance()
            // Calendar.getInstance keeps the current time of day. The month is 0-based both here
            // and in the picker, so March arrives as 2.
            picked.set(year, month, day)
            presenter.onStartDateChanged(picked)
        }, initialStartDate.get(Calendar.YEAR), initialStartDate.get(Calendar.MONTH), initialStartDate.get(Calendar.DAY_OF_MONTH))
        // Days before minDate cannot be picked; a null maxDate leaves no upper bound.
        dialog.datePicker.minDate = minDate.getMillis()
        maxDate?.let { dialog.datePicker.maxDate = it.getMillis() }
        dialog.show()
    }

    override fun showEndDatePicker(initialEndDate: Calendar, minDate: Timestamp) {
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.set(year, month, day)
            presenter.onEndDateChanged(picked)
        }, initialEndDate.get(Calendar.YEAR), initialEndDate.get(Calendar.MONTH), initialEndDate.get(Calendar.DAY_OF_MONTH))
        // The end picker has a lower bound only.
        dialog.datePicker.minDate = minDate.getMillis()
        dialog.show()
    }

    override fun showSaveButton() = findViewById<Button>(R.id.save_button).show()

    override fun hideSaveButton() = findViewById<Button>(R.id.save_button).gone()

    /**
     * Hides the whole dates section, the same as hideProDates.
     */
    override fun hideDatePickers() = hideProDates()

    override fun showLoading() = findViewById<android.view.View>(R.id.loader).show()

    override fun hideLoading() = findViewById<android.view.View>(R.id.loader).gone()

    override fun showContent() = findViewById<android.view.View>(R.id.content).show()

    override fun showSaveError() {
        Toast.makeText(this, R.string.general_save_error, Toast.LENGTH_LONG).show()
    }

    override fun showSaveSuccess() {
        // On success the screen simply closes; nothing is returned to the caller.
        finish()
    }
}
