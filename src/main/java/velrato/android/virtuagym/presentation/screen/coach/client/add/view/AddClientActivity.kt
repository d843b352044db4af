/*
 * Runs a two-step stepper that gathers a new client's basic details, then address and bank
 * details, and saves them as one CoachClient. When the stepper calls b, the activity reads each
 * step's fields through presenter.view and trims the text. It inserts the client through
 * presenter.coachClientDataMapper and reports the outcome to the presenter's event tracker. The
 * listener, the presenter and the step getters share presenter.view, which onCreate points back at
 * this activity. Subscriptions go into presenter.subscriptions, which onPause clears and onResume
 * follows with presenter.refresh().
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.stepstone.stepper.StepperLayout

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.AddClientPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientAddressPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.AddClientAdvancedInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlinx.android.synthetic.main.activity_add_client.*

import javax.inject.Inject

class AddClientActivity : BaseActivity(), AddClientPresenter.View {

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    @Inject
    lateinit var presenter: AddClientPresenter

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_client)
        // Injection has to run before keyboardHelper is used below, because reading a lateinit
        // field before it is set throws UninitializedPropertyAccessException.
        Injector.obtain(this).inject(this)

        keyboardHelper.attach(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.coach_create_client)
        toolbar.applyStatusBarPadding()
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The adapter's step indices are what getBasicInfoView (index 0) and the address and bank
        // getters (index 1) rely on.
        stepperLayout.adapter = AddClientStepperAdapter(supportFragmentManager, this)
        stepperLayout.setListener(object : StepperLayout.StepperListener {
            override fun a() {}

            // The complete button is disabled before the insert starts, so a second tap cannot
            // start another insert while one is running. Only the error path turns it back on,
            // because the success path leaves the screen.
            override fun b() {
                presenter.view.hideKeyboard()
                if (presenter.networkDetector.isConnected()) {
                    presenter.view.disableCompleteButton()

                    val basicInfoView: ClientBasicInfoView = presenter.view.getBasicInfoView()
                    val addressView: ClientAddressPresenter.View = presenter.view.getAddressView()
                    val bankInfoView: ClientBankInfoPresenter.View = presenter.view.getBankInfoView()

                    // The birth date goes from Date to millis to Timestamp to a formatted string.
                    // If no date was picked, every step short-circuits and birthdate stays null.
                    val clientBirthDateUnixTime: Timestamp? = basicInfoView.getBirthDate()?.time?.let { Timestamp.fromMillis(it) }
                    val clientBirthDate: String? = clientBirthDateUnixTime?.let { presenter.dateFormatter.format(DateFormatter.DateFormat._01_01_1970_HYPHENATED, it) }

                    // Text fields are trimmed, so "  Anna " is stored as "Anna". Server-assigned
                    // ids and timestamps start null, the targets start at zero, and the record is
                    // marked dirty and enabled as of now.
                    var client = CoachClient(
                        memberId = null,
                        goalId = null,
                        userId = null,
                        coachId = VelratoAppBase.prefs.getUserId(),
                        targetWeight = 0f,
                        targetBodyfat = 0f,
                        targetDate = null,
                        firstname = basicInfoView.getFirstName().trim(),
                        phone = basicInfoView.getPhone().trim(),
                        email = basicInfoView.getEmail().trim(),
                        picture = null,
                        lastname = basicInfoView.getLastName().trim(),
                        birthdate = clientBirthDate,
                        locale = basicInfoView.getLocale().language,
                        street = addressView.getStreetName().trim(),
                        extra = addressView.getStreetExtra().trim(),
                        zip = addressView.getZipcode().trim(),
                        city = addressView.getCity().trim(),
                        countryCode = addressView.getSelectedCountryCode().trim(),
                        gender = basicInfoView.getGender(),
                        accountNo = bankInfoView.getAccountNumber().trim(),
                        accountHolder = bankInfoView.getAccountHolder().trim(),
                        accountLocation = bankInfoView.getHolderPlace().trim(),
                        bic = bankInfoView.getBicCode().trim(),
                        local = false,
                        createdTimestamp = null,
                        updatedTimestamp = null,
                        deletedTimestamp = null,
                        dirty = true,
                        enabled = true,
                        enabledTimeStamp = Timestamp.now(),
                        healthClinicReference = null
                    )

                    // doOnSuccess and doOnError run the tracking before the subscribe callbacks,
                    // so each attempt is tracked exactly once as either a success or a failure.
                    val subscription = presenter.coachClientDataMapper.insert(client)
                        .doOnSuccess { presenter.addClientLocalClientEventTracker.trackSuccess(client) }
                        .doOnError { presenter.addClientLocalClientEventTracker.trackFailure(client) }
                        .applySchedulers()
                        .subscribe({
                            presenter.view.closeScreen()
                        }, { ex ->
                            presenter.view.enableCompleteButton()
                            Logger.logException(ex)
                        })

                    // Keeping the subscription in presenter.subscriptions ties it to onPause,
                    // which clears that collection.
                    presenter.subscriptions.add(subscription)
                } else {
                    presenter.view.showNetworkError()
                }
            }

            override fun c() {
                presenter.refresh()
            }

            override fun d() {}

        })
        // The listener above and onBackPressed reach the activity through presenter.view. They
        // depend on this assignment, so it must stay in onCreate.
        presenter.view = this
        enableCompleteButton()
        // post runs the step reset after the current layout work, once stepperLayout has handled
        // its adapter.
        stepperLayout.post { presenter.view.setCurrentStepPosition(0) }
    }

    override fun onPause() {
        super.onPause()
        // Anything still pending in presenter.subscriptions, including an unfinished insert, is
        // cleared when the screen leaves the foreground.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }

    override fun enableCompleteButton() {
        stepperLayout.setCompleteButtonEnabled(true)
        stepperLayout.setCompleteButtonColor(ContextCompat.getColor(this, R.color.accent))
    }

    override fun disableCompleteButton() {
        stepperLayout.setCompleteButtonEnabled(false)
        stepperLayout.setCompleteButtonColor(ContextCompat.getColor(this, R.color.button_background_disabled))
    }

    override fun getBasicInfoView(): ClientBasicInfoView {
        // Whatever the adapter returns for index 0 is cast. If it is not a ClientBasicInfoView,
        // this throws ClassCastException.
        return stepperLayout.adapter.c(0) as ClientBasicInfoView
    }

    override fun getAddressView(): ClientAddressPresenter.View {
        // requireView throws IllegalStateException if the step-1 fragment has no view yet. The
        // address form is looked up inside that view by its id.
        val step = stepperLayout.adapter.c(1) as AddClientAdvancedInfoFragment
        return step.requireView().findViewById<CoachClientAddressForm>(R.id.address_form)
    }

    override fun getBankInfoView(): ClientBankInfoPresenter.View {
        val step = stepperLayout.adapter.c(1) as AddClientAdvancedInfoFragment
        // This uses the same step-1 fragment as getAddressView, so both forms must sit in that
        // fragment's layout.
        return step.requireView().findViewById<CoachClientBankForm>(R.id.bank_form)
    }

    override fun getCurrentStepPosition(): Int {
        return stepperLayout.currentStepPosition
    }

    override fun setCurrentStepPosition(position: Int) {
        stepperLayout.setCurrentStepPosition(position)
    }

    // Goes back one step in the stepper, or leaves the screen on the first step.
    override fun onBackPressed() {
        // On step 1, nextPosition is 0, so the stepper goes back to step 0. On step 0,
        // nextPosition is -1, so the activity finishes.
        val nextPosition = presenter.view.getCurrentStepPosition() - 1
        if (nextPosition >= 0) {
            presenter.view.setCurrentStepPosition(nextPosition)
        } else {
            presenter.view.finish()
        }
    }

    override fun hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if (currentFocus != null) {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun showNetworkError() {
        dialogFactory.createMessageDialog(resources.getString(R.string.error_action_requires_network)).show()
    }

    companion object {}

    override fun closeScreen() {
        // This activity is finished before the client detail screen is opened, so Back from that
        // screen does not return to this form.
        navigator.finishWithoutAnimation()
        navigator.openCoachClientDetail(false, true)
    }

    override fun getContactDetails(): ContactRetriever.ContactDetails? {
        // The cast is nullable, so a missing extra yields null. An extra of another type under the
        // same key throws ClassCastException.
        return intent.getSerializableExtra("extra_contact_details") as ContactRetriever.ContactDetails?
    }
}
