/*
 * Presenter for a coach's professional-profile editor screen. bind must run first: it sets the
 * lateinit view that every other method uses, and fills the fields from the opened profile or the
 * user's details. The picked birthday, the uploaded image path, and the skill and product lists
 * are kept in fields between calls. save checks the view's current text and those fields, then
 * builds a CoachProfile from them and sends it through coachProfileRemoteInteractor in
 * presenterScope. A picked image comes back through onActivityResult to ImageListener, which
 * uploads it and stores the returned path for the next save.
 */
package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter

import android.content.Intent
import android.graphics.Bitmap

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.image.BitmapResizer
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.validation.EmailValidator
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.model.CoachProfileRemoteInteractor
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileImageInteractor
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.text.DateFormat
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

class ProfessionalProfileEditorPresenter @Inject constructor() : ScreenPresenter(),
    ImagePickerController.ActivityStarter {

    /**
     * Set only in bind; calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var bitmapResizer: BitmapResizer

    @Inject
    lateinit var userProfileImageInteractor: UserProfileImageInteractor

    @Inject
    lateinit var coachProfileRemoteInteractor: CoachProfileRemoteInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Taken from the view in bind; save reads its profileId and userId when updating.
     */
    private var coachProfile: CoachProfile? = null

    private var hasChanged = false
    /**
     * Seeded from the opened profile in bind and replaced by each successful upload, so a save
     * without a new pick keeps the existing image.
     */
    private var profileImagePath: String? = null
    /**
     * Null until updateBirthday runs; bind does not fill it, so save reports a birthday error
     * until a date has been picked.
     */
    private var birthday: Calendar? = null
    /**
     * Replaced in bind by a new list built from the profile's skills and passed unchanged into the
     * CoachProfile that save builds.
     */
    private var skills: MutableList<CoachSkill> = ArrayList()
    private var products: MutableList<CoachProfileProduct> = ArrayList()

    /**
     * Collects the upload subscriptions that ImageListener creates.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Setters push values into the screen; the vals are read at save time, so save always uses the
     * text as currently shown.
     */
    interface View {
        fun setProfileImage(path: String?)
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun setBirthdayText(text: String)
        fun setCity(city: String?)
        fun setCountry(country: String?)
        fun setPhoneNumber(phoneNumber: String?)
        fun setEmail(email: String)
        fun setBio(bio: String?)

        fun showSkills(skills: List<String>)
        fun clearSkills()
        fun addProduct(product: CoachProfileProduct)
        fun removeProduct(product: CoachProfileProduct)

        fun openSkillPicker()
        fun openProductPicker()
        fun openImagePicker()
        // The calendar is the picker's starting date; maxDate is passed as the upper limit.
        fun showDatePicker(calendar: Calendar, maxDate: Timestamp)
        fun showImageUploadProgress()
        fun startActivityForResult(intent: Intent?, requestCode: Int)
        fun support(intent: Intent)

        fun showError(message: String)
        fun showProgressMessage(message: String)
        fun hideProgress()
        fun finish()

        fun setHeaderTitle(string: Int)

        val firstName: String
        val lastName: String
        val city: String
        val country: String
        val phoneNumber: String
        val email: String
        val bio: String

        // Read once in bind and again in save to choose between the update and the new-profile
        // paths.
        val coachProfile: CoachProfile?

        val dateFormat: DateFormat

        fun clearErrors()
        fun showFirstNameError()
        fun showLastNameError()
        fun showBirthdayError()
        fun showCityError()
        fun showCountryError()
        fun showEmailError()
    }

    /**
     * Binds the screen. The profile it was opened with (null for a new one) is the one a save
     * updates; its values, else the user's own name, fill the fields.
     */
    fun bind(view: View) {
        this.view = view
        coachProfile = view.coachProfile
        val profile = coachProfile
        // Without a profile, the user's own name is used, or "" when UserDetails returns null.
        view.setFirstName(profile?.firstName ?: userDetails.getFirstName().orEmpty())
        view.setLastName(profile?.lastName ?: userDetails.getLastName().orEmpty())
        if (profile != null) {
            profileImagePath = profile.image
            view.setProfileImage(profile.image)
            view.setCity(profile.city)
            view.setCountry(profile.country)
            view.setPhoneNumber(profile.phoneNumber)
            view.setEmail(profile.email.orEmpty())
            view.setBio(profile.bio)
            skills = profile.skills.toMutableList()
            view.showSkills(skills.map { it.name })
            products = profile.products.toMutableList()
            // Products are pushed to the view one at a time; a new profile starts with none.
            products.forEach { view.addProduct(it) }
        }
    }

    /**
     * Passes this as the ActivityStarter, so the controller's intent reaches the view through
     * startActivityForResult.
     */
    fun openImagePicker() = imagePickerController.openGallery(this)

    /** A picked image is resized and uploaded (see [ImageListener]). */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored.
        if (imagePickerController.isImagePickerRequest(requestCode)) {
            imagePickerController.handleActivityResult(requestCode, resultCode, data, ImageListener(this))
        }
    }

    fun updateBirthday(calendar: Calendar) {
        birthday = calendar
        val dateFormat = view.dateFormat
        val birthdayText = dateFormat.format(calendar.time)
        view.setBirthdayText(birthdayText)
    }

    fun showBirthdayPicker() {
        // Without a stored birthday, the picker opens on 1 January 1980 (Calendar months start at
        // 0), keeping the current time of day.
        var calendar = Timestamp.now().toCalendar()
        if (birthday != null) {
            // The stored Calendar itself is handed to the picker.
            calendar = birthday as Calendar
        } else {
            calendar.set(1980, 0, 1)
        }

        view.showDatePicker(calendar, Timestamp.now())
    }

    fun save() {
        // Errors from an earlier attempt are cleared first, so only the current failures stay
        // marked.
        view.clearErrors()
        val firstNameValid = view.firstName.isNotEmpty()
        val lastNameValid = view.lastName.isNotEmpty()
        val birthdayValid = birthday != null
        // A city needs at least two characters: "A" fails, "Oz" passes.
        val cityValid = view.city.length >= 2
        val countryValid = view.country.isNotEmpty()
        // Email is optional: an empty field passes, any other text must satisfy EmailValidator.
        val emailValid = if (view.email.isEmpty()) true else EmailValidator.isValid(view.email)

        // All checks run before any error is shown, so every invalid field is marked in one pass
        // instead of stopping at the first.
        val valuesToCheck = listOf(firstNameValid, lastNameValid, birthdayValid, cityValid, countryValid, emailValid)
        if (valuesToCheck.contains(false)) {
            if (!firstNameValid) {
                view.showFirstNameError()
            }
            if (!lastNameValid) {
                view.showLastNameError()
            }
            if (!birthdayValid) {
                view.showBirthdayError()
            }
            if (!cityValid) {
                view.showCityError()
            }
            if (!countryValid) {
                view.showCountryError()
            }
            if (!emailValid) {
                view.showEmailError()
            }
        } else {
            // Offline, only a message is shown; nothing is stored or sent.
            if (networkDetector.isConnected) {
                view.showProgressMessage(resourceRetriever.getString(R.string.social_sending_profile))
                // The name and birthday are written to UserDetails before the request, so they
                // stay even if the request later fails.
                userDetails.setName(view.firstName, view.lastName)
                if (birthday != null) {
                    userDetails.setBirthday(birthday as Calendar)
                }

                val isUpdate = view.coachProfile != null
                // The !! relies on the field matching view.coachProfile, which bind guarantees. A
                // new profile uses the user's id as profileId and 0 as userId.
                val profileId = if (isUpdate) coachProfile!!.profileId else userDetails.getUserId().toLong()
                val userId = if (isUpdate) coachProfile!!.userId else 0L
                // The profile is built from the current view text, the gender from UserDetails,
                // the last image path and the held skill and product lists.
                val vraProfile = CoachProfile(
                    profileId, userId, view.firstName, view.lastName,
                    view.city, profileImagePath, userDetails.gender, view.country,
                    view.phoneNumber, view.email, view.bio,
                    "", "", false, skills, products)
                // When a profile already exists, saveProfile is called and the saved profile is
                // handed back through support() before the screen closes. A new profile goes
                // through updateProfile and then opens the coach detail screen instead. An answer
                // that is not a success shows the save error.
                if (isUpdate) {
                    // check throws IllegalStateException on an unsuccessful response; the catch
                    // handles that and any network failure the same way, through showSaveError.
                    presenterScope.launch {
                        try {
                            check(coachProfileRemoteInteractor.saveProfile(vraProfile).isSuccessful)
                            val intent = Intent()
                            // The built profile travels in the intent under "extra_coach_profile".
                            intent.putExtra("extra_coach_profile", vraProfile)
                            view.support(intent)
                            finishWithSuccess()
                        } catch (e: Throwable) {
                            showSaveError()
                        }
                    }
                } else {
                    presenterScope.launch {
                        try {
                            check(coachProfileRemoteInteractor.updateProfile(vraProfile).isSuccessful)
                            // The editor closes before the coach detail screen is opened with the
                            // new profile.
                            finishWithSuccess()
                            navigator.openCoachDetail(vraProfile, false, null, ArrayList())
                        } catch (e: Throwable) {
                            showSaveError()
                        }
                    }
                }
            } else {
                view.showError(resourceRetriever.getString(R.string.error_action_requires_network))
            }
        }
    }

    /**
     * The progress is hidden but the screen stays open, so the user can correct the fields and
     * save again.
     */
    private fun showSaveError() {
        view.hideProgress()
        view.showError(resourceRetriever.getString(R.string.general_save_error))
    }

    private fun finishWithSuccess() {
        view.hideProgress()
        view.finish()
    }

    /**
     * Implements ImagePickerController.ActivityStarter by forwarding the controller's intent and
     * request code to the view.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        view.startActivityForResult(intent, requestCode)
    }

    /**
     * Being nested, it can reach the presenter's private view, fields and interactors through the
     * held reference.
     */
    private class ImageListener(val presenter: ProfessionalProfileEditorPresenter) : ImagePickerController.Listener {
        override fun onImagePicked(image: Bitmap) {
            presenter.view.showImageUploadProgress()
            // The bitmap is resized before it is uploaded.
            val bitmap = presenter.bitmapResizer.resize(image)

            // Only a successful upload is handled: its returned path replaces profileImagePath and
            // is shown, so the next save sends it.
            presenter.subscriptions.add(presenter.userProfileImageInteractor.imageUploaderInteractor
                .upload(bitmap)
                .applySchedulers()
                .subscribeOnSuccess { path: String ->
                    presenter.profileImagePath = path
                    presenter.view.setProfileImage(path)
                })
        }

        /**
         * A cancelled pick leaves the current image and path unchanged.
         */
        override fun onImagePickCancelled() {
            // Intentionally do nothing here
        }
    }

    companion object

}
