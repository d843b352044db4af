/*
 * Lets the coach fill in a professional profile and passes every action to the presenter. The
 * presenter reads the form through the View getters and writes back through the setters. onCreate
 * injects, picks the create or edit title, wires the clicks and only then binds the presenter, so
 * the presenter finds the view ready. Errors show on their own fields, and long-running work shows
 * a blocking dialog.
 */
package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter.ProfessionalProfileEditorPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DateFormat
import java.util.Calendar
import javax.inject.Inject

/**
 * Edits the coach's professional profile ("extra_coach_profile": the profile as Gson JSON, absent
 * for a new one). An update hands the saved profile back as this screen's result.
 */
class ProfessionalProfileEditorActivity : BaseActivity(), ProfessionalProfileEditorPresenter.View {

    @Inject
    lateinit var presenter: ProfessionalProfileEditorPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * At most one dialog is kept here; hideProgress dismisses it and forgets it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Lazy, so the JSON is parsed at most once, however often the presenter reads it.
     */
    override val coachProfile: CoachProfile? by lazy {
        intent.getStringExtra("extra_coach_profile")?.let { Gson().fromJson(it, CoachProfile::class.java) }
    }

    /**
     * Uses the device's locale and date settings, read once on first use.
     */
    override val dateFormat: DateFormat by lazy { android.text.format.DateFormat.getDateFormat(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_professional_profile_editor)
        Injector.obtain(this).inject(this)

        // This title choice is the first read of coachProfile, so the extra is parsed here.
        setHeaderTitle(if (coachProfile == null) R.string.professional_profile_create else R.string.professional_profile_edit)
        findViewById<View>(R.id.profile_image).setOnClickListener { openImagePicker() }
        findViewById<View>(R.id.birthday).setOnClickListener { presenter.showBirthdayPicker() }
        findViewById<View>(R.id.save_button).setOnClickListener { presenter.save() }

        // Bound last so that every view, click handler and injected field exists before the
        // presenter starts filling the form.
        presenter.bind(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    private fun input(id: Int): EditText = findViewById(id)

    /**
     * The getters read the current text on every access, trimmed, so " Oslo " is read as "Oslo".
     */
    override val firstName: String get() = input(R.id.first_name).text.toString().trim()
    override val lastName: String get() = input(R.id.last_name).text.toString().trim()
    override val city: String get() = input(R.id.city).text.toString().trim()
    override val country: String get() = input(R.id.country).text.toString().trim()
    override val phoneNumber: String get() = input(R.id.phone_number).text.toString().trim()
    override val email: String get() = input(R.id.email).text.toString().trim()
    override val bio: String get() = input(R.id.bio).text.toString().trim()

    override fun setProfileImage(path: String?) {
        // Hides the upload spinner before loading; the image is cropped to a circle.
        findViewById<View>(R.id.image_upload_progress).gone()
        imageLoader.load(path).circleCrop().into(findViewById<ImageView>(R.id.profile_image))
    }

    override fun setFirstName(firstName: String) = input(R.id.first_name).setText(firstName)
    override fun setLastName(lastName: String) = input(R.id.last_name).setText(lastName)
    override fun setBirthdayText(text: String) {
        findViewById<TextView>(R.id.birthday).text = text
    }
    /**
     * Null values are shown as empty fields.
     */
    override fun setCity(city: String?) = input(R.id.city).setText(city.orEmpty())
    override fun setCountry(country: String?) = input(R.id.country).setText(country.orEmpty())
    override fun setPhoneNumber(phoneNumber: String?) = input(R.id.phone_number).setText(phoneNumber.orEmpty())
    override fun setEmail(email: String) = input(R.id.email).setText(email)
    override fun setBio(bio: String?) = input(R.id.bio).setText(bio.orEmpty())

    override fun showSkills(skills: List<String>) {
        // Skills are shown as one comma-separated line, so ["Yoga", "HIIT"] becomes "Yoga, HIIT".
        findViewById<TextView>(R.id.skills).text = skills.joinToString(", ")
    }

    override fun clearSkills() {
        findViewById<TextView>(R.id.skills).text = ""
    }

    override fun addProduct(product: CoachProfileProduct) {
        findViewById<LinearLayout>(R.id.products).addView(TextView(this).apply {
            // The product is kept as the row's tag so that removeProduct can find this row again.
            tag = product
            // Example: name "Yoga class", sign "€" and price 20 give "Yoga class  €20". A null
            // price leaves only the name, and a null sign leaves the number without a sign.
            text = listOfNotNull(product.name, product.price?.let { "${product.currencySign.orEmpty()}$it" }).joinToString("  ")
        })
    }

    override fun removeProduct(product: CoachProfileProduct) {
        val products = findViewById<LinearLayout>(R.id.products)
        // findViewWithTag matches with equals, so the product passed in must equal the one that
        // was added; when no row matches, nothing is removed.
        products.findViewWithTag<View>(product)?.let { products.removeView(it) }
    }

    /** The app has no skill picker screen; skills come with the stored profile. */
    override fun openSkillPicker() = Unit

    /** The app has no product picker screen; products come with the stored profile. */
    override fun openProductPicker() = Unit

    override fun openImagePicker() = presenter.openImagePicker()

    override fun showDatePicker(calendar: Calendar, maxDate: Timestamp) {
        // The starting date comes from the given calendar. Calendar months and the dialog's months
        // are both zero-based, so they pass through unchanged.
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            val picked = Calendar.getInstance()
            // The picked calendar keeps the current time of day; only its date is set.
            picked.set(year, month, day)
            presenter.updateBirthday(picked)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Dates after maxDate cannot be chosen in the dialog.
        dialog.datePicker.maxDate = maxDate.getMillis()
        dialog.show()
    }

    override fun showImageUploadProgress() = findViewById<View>(R.id.image_upload_progress).show()

    @Suppress("DEPRECATION")
    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        // A null intent throws here before anything is started.
        super.startActivityForResult(intent!!, requestCode)
    }

    override fun support(intent: Intent) {
        // Only the result is set; the screen stays open until something finishes it.
        setResult(Activity.RESULT_OK, intent)
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    @Suppress("DEPRECATION")
    override fun showProgressMessage(message: String) {
        // Any dialog already showing is closed first, so a new message replaces it instead of
        // stacking on top.
        hideProgress()
        // The dialog is indeterminate and not cancelable, so the coach cannot dismiss it while the
        // work runs.
        progressDialog = ProgressDialog.show(this, null, message, true, false)
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun setHeaderTitle(string: Int) {
        title = getString(string)
    }

    override fun clearErrors() {
        // Phone number and bio are left out because no error is ever set on them here; the
        // birthday text view is cleared on the next line.
        listOf(R.id.first_name, R.id.last_name, R.id.city, R.id.country, R.id.email).forEach { input(it).error = null }
        findViewById<TextView>(R.id.birthday).error = null
    }

    override fun showFirstNameError() {
        input(R.id.first_name).error = getString(R.string.professional_profile_first_name_error)
    }

    override fun showLastNameError() {
        input(R.id.last_name).error = getString(R.string.professional_profile_last_name_error)
    }

    override fun showBirthdayError() {
        findViewById<TextView>(R.id.birthday).error = getString(R.string.professional_profile_birthday_error)
    }

    override fun showCityError() {
        input(R.id.city).error = getString(R.string.professional_profile_city_error)
    }

    override fun showCountryError() {
        input(R.id.country).error = getString(R.string.professional_profile_country_error)
    }

    override fun showEmailError() {
        input(R.id.email).error = getString(R.string.professional_profile_email_error)
    }
}
