package velrato.android.virtuagym.presentation.screen.onboarding.name

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.imeDone
import velrato.android.common.extensions.imeDoneCustomAction
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class NameIntakeFragment : BreadCrumbFragment() {

    @Inject lateinit var softKeyboardController: SoftKeyboardController
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.obtain(this).inject(this)
        setTitle(R.string.intake_name_title)
        val layout = View.inflate(context, R.layout.fragment_intake_name, null)
        setContentView(layout)

        // Emoji are blocked and input is capped at 20 characters, the same as MAX_NAME_LENGTH.
        requireView().findViewById<AppCompatEditText>(R.id.name).filters = arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(20))
    }

    override fun onResume() {
        super.onResume()

        // "-" is treated as an empty first name and is not put in the field.
        if (userDetails.getFirstName() != "-") {
            requireView().findViewById<AppCompatEditText>(R.id.name).setText(userDetails.getFirstName())
        }

        requireView().findViewById<AppCompatEditText>(R.id.name)?.run {
            requestFocus()
            // All of the text is selected so typing replaces a name that is already there.
            selectAll()
            softKeyboardController.showKeyboard(this)
        }

        requireView().findViewById<AppCompatEditText>(R.id.name).imeDone {
            saveSelection()
        }
        requireView().findViewById<AppCompatEditText>(R.id.name).imeDoneCustomAction {
            saveSelection()
        }

        // A new watcher is added on every resume, so the listener may get onInputChanged more than
        // once for one edit.
        requireView().findViewById<AppCompatEditText>(R.id.name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                listener?.onInputChanged()
            }
        })
        // Lets the listener check a name that was filled in above without waiting for an edit.
        listener?.onInputChanged()
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_NAME)
    }

    override fun saveSelection() {
        hideKeyboard()
        // Only the first name changes and the stored last name is kept.
        userDetails.updateName(getName(), userDetails.getLastName())
        listener?.next()
    }

    override fun isInputValid(): Boolean {
        val name = getName()
        // Checked on the trimmed text, so "  A " has length 1 and is invalid. The 20 maximum
        // matches the LengthFilter, though spaces count toward the filter.
        return name.length >= MIN_NAME_LENGTH && name.length <= MAX_NAME_LENGTH
    }

    override fun hideKeyboardOnExit() {
        // requireView would throw once the view is destroyed, so the null-safe lookup guards the
        // hide call.
        if (view?.findViewById<AppCompatEditText>(R.id.name) != null) { // The view may already be destroyed
            hideKeyboard()
        }
    }

    fun hideKeyboard() {
        softKeyboardController.hide(requireView().findViewById<AppCompatEditText>(R.id.name).windowToken)
    }

    fun getName(): String {
        return requireView().findViewById<AppCompatEditText>(R.id.name).text.toString().trim()
    }

    override fun getAnalyticsScreen(): AnalyticsScreen = AnalyticsScreen.INTAKE_NAME

    companion object {
        const val MIN_NAME_LENGTH = 2
        const val MAX_NAME_LENGTH = 20
    }
}
