/*
 * Shows and reads the coach basic-info form. onViewCreated injects dependencies first, then limits
 * name input, binds the next button to post a finish event on the presenter's bus, registers
 * itself as the presenter's view and fills the gender spinner. The getters read each field's
 * current text, and the error methods set field errors built from the presenter's minimum lengths.
 * Everything reached through the presenter depends on injection having run.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.gender.GenderRepository
import velrato.android.common.extensions.hideKeyboardOnLastAction
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.applyBottomInsetPadding
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter.Companion.MIN_BUSINESS_NAME_LENGTH
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter.Companion.MIN_COACH_FIRST_NAME_LENGTH
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter.Companion.MIN_COACH_LAST_NAME_LENGTH
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterAccountBasicInfoFinishedEvent
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class RegisterCoachBasicInfoFragment : Fragment(), RegisterCoachBasicInfoPresenter.View {

    @Inject lateinit var presenter: RegisterCoachBasicInfoPresenter
    /**
     * Set by showGenderOptions in the same order as the spinner labels, so a spinner position is
     * also an index here; reading it before that call throws UninitializedPropertyAccessException.
     */
    lateinit var genderOptions: List<Gender>

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container this returns null, and the framework then does not call
        // onViewCreated.
        return container?.inflate(R.layout.fragment_register_coach_basic_info, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any presenter access below, because the presenter and its lateinit
        // fields are only set by this call.
        Injector.obtain(this).inject(this)

        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scroll_view)
        scrollView.applyBottomInsetPadding()

        val firstNameEditText = requireView().findViewById<TextInputEditText>(R.id.first_name)
        // Filters run in order: the custom character filter first, then a 25-character cap; the
        // last and business names get 35 and 50 further down.
        firstNameEditText.filters = arrayOf(
                CustomInputFilter(InputFilterType.BUSINESS_CLIENT_NAME),
                InputFilter.LengthFilter(25)
        )

        val lastNameEditText = requireView().findViewById<EditText>(R.id.last_name)
        lastNameEditText.filters = arrayOf(
                CustomInputFilter(InputFilterType.BUSINESS_CLIENT_NAME),
                InputFilter.LengthFilter(35)
        )

        val businessNameEditText = requireView().findViewById<EditText>(R.id.business_name)
        businessNameEditText.filters = arrayOf(
                CustomInputFilter(InputFilterType.BUSINESS),
                InputFilter.LengthFilter(50)
        )

        firstNameEditText.hideKeyboardOnLastAction()
        lastNameEditText.hideKeyboardOnLastAction()
        businessNameEditText.hideKeyboardOnLastAction()
        requireView().findViewById<EditText>(R.id.phone).hideKeyboardOnLastAction()

        val nextButton = requireView().findViewById<BrandAwareRoundedButton>(R.id.next_button)
        // The click only posts RegisterAccountBasicInfoFinishedEvent on the presenter's bus;
        // whichever code listens on that bus decides what happens next.
        nextButton.setOnClickListener { presenter.registerNewCoachBus.post(RegisterAccountBasicInfoFinishedEvent) }
        // Registered only after injection, so calls the presenter makes through view reach this
        // fragment.
        presenter.view = this

        // Built from the presenter's injected clubFeatures and userDetails, so injection must
        // already be done; showNoData is passed as false.
        val genderRepository = GenderRepository(clubFeatures = presenter.clubFeatures, userDetails = presenter.userDetails)
        val genderOptions = genderRepository.getGenders(showNoData = false)
        showGenderOptions(genderOptions)
    }

    override fun showGenderOptions(genderOptions: List<Gender>) {
        this.genderOptions = genderOptions
        // Labels come from each gender's nameResId in list order. context!! throws when the
        // fragment is not attached.
        val adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, genderOptions.map { resources.getString(it.nameResId) })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.gender_spinner).adapter = adapter
    }

    override fun getGender(): Gender {
        // With an empty list the spinner reports -1, and genderOptions[-1] throws
        // IndexOutOfBoundsException.
        val pos: Int = requireView().findViewById<Spinner>(R.id.gender_spinner).selectedItemPosition
        return genderOptions[pos]
    }

    override fun getFirstName(): String {
        return requireView().findViewById<TextInputEditText>(R.id.first_name).text.toString()
    }

    override fun showFirstNameError() {
        // The string is formatted with the presenter's minimum, e.g. 2 for the first name.
        requireView().findViewById<TextInputEditText>(R.id.first_name).error = getString(R.string.validate_minimum_required, MIN_COACH_FIRST_NAME_LENGTH)
    }

    override fun getLastName(): String {
        return requireView().findViewById<EditText>(R.id.last_name).text.toString()
    }

    override fun showLastNameError() {
        requireView().findViewById<EditText>(R.id.last_name).error = getString(R.string.validate_minimum_required, MIN_COACH_LAST_NAME_LENGTH)
    }

    override fun getBusinessName(): String {
        return requireView().findViewById<EditText>(R.id.business_name).text.toString()
    }

    override fun showBusinessNameError() {
        requireView().findViewById<EditText>(R.id.business_name).error = getString(R.string.validate_minimum_required, MIN_BUSINESS_NAME_LENGTH)
    }

    override fun getPhone(): String {
        return requireView().findViewById<EditText>(R.id.phone).text.toString()
    }

    override fun showPhoneError() {
        // Unlike the name errors, this message takes no length argument.
        requireView().findViewById<EditText>(R.id.phone).error = getString(R.string.valid_phone_for_clients_required)
    }
}
