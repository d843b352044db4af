/*
 * Registers a freemium coach in two steps that arrive as bus events: finished basic info is
 * checked and opens the survey page, and a skipped survey sends the sign-up. The sign-up posts the
 * trimmed basic info, the coach's email and password, and the survey answers as JSON. On success
 * the new account is logged in, a 409 conflict offers the existing account, and any other failure
 * shows an error. attach must run before subscribe, because both event handlers use the view.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import org.json.JSONArray
import org.json.JSONObject
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.request.ApiRequest
import velrato.android.common.extensions.applySchedulers
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.FreemiumCoachSignUp
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter
import javax.inject.Inject

/**
 * Registers a new freemium coach: the basic info page is checked before the survey page opens, and
 * the survey (answered or skipped) sends the sign-up. An email that already has an account is
 * offered the log-in instead.
 */
class RegisterNewCoachPresenter @Inject constructor() {

    interface View {
        fun goToNextPage()
        fun getBasicInfoView(): RegisterCoachBasicInfoPresenter.View
        fun getSurveyView(): RegisterCoachSurveyPresenter.View
        fun getCoachEmail(): String
        fun getCoachPassword(): String
        fun showLoadingDialog()
        fun dismissLoadingDialog()
        fun showAlreadyMemberDialog()
        fun showSignupError(details: String?)
    }

    @Inject
    lateinit var registerNewCoachBus: RegisterNewCoachBus

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var accessPresenter: AccessPresenter

    lateinit var view: View

    /**
     * clear() unsubscribes everything but keeps the container usable, so subscribe can run again
     * after unsubscribe; subscribing twice without unsubscribing runs each handler twice.
     */
    private val subscriptions = CompositeSubscription()

    fun attach(registerView: View) {
        view = registerView
    }

    fun subscribe() {
        // The basic info subject leads to the field checks, and the survey-skipped subject leads
        // straight to the sign-up.
        subscriptions.add(registerNewCoachBus.subscribe(RegisterNewCoachBus.basicInfoCompleted, Action1<Any?> { onBasicInfoCompleted() }))
        subscriptions.add(registerNewCoachBus.subscribe(RegisterNewCoachBus.surveySkipped, Action1<Any?> { register() }))
    }

    fun unsubscribe() {
        subscriptions.clear()
    }

    /** Every field that is too short shows its error at once; the survey opens when none is. */
    fun onBasicInfoCompleted() {
        val basicInfo = view.getBasicInfoView()
        var valid = true
        // Lengths are compared after trimming, so a first name made only of spaces counts as
        // empty.
        if (basicInfo.getFirstName().trim().length < RegisterCoachBasicInfoPresenter.MIN_COACH_FIRST_NAME_LENGTH) {
            basicInfo.showFirstNameError(); valid = false
        }
        if (basicInfo.getLastName().trim().length < RegisterCoachBasicInfoPresenter.MIN_COACH_LAST_NAME_LENGTH) {
            basicInfo.showLastNameError(); valid = false
        }
        if (basicInfo.getBusinessName().trim().length < RegisterCoachBasicInfoPresenter.MIN_BUSINESS_NAME_LENGTH) {
            basicInfo.showBusinessNameError(); valid = false
        }
        // The whole trimmed phone must match the platform's phone pattern, not just part of it.
        if (!android.util.Patterns.PHONE.matcher(basicInfo.getPhone().trim()).matches()) {
            basicInfo.showPhoneError(); valid = false
        }
        if (valid) view.goToNextPage()
    }

    fun register() {
        val basicInfo = view.getBasicInfoView()
        val survey = view.getSurveyView()
        // Names, business name and phone are trimmed as in the checks, while email and password
        // are sent exactly as the view returns them.
        val signUp = FreemiumCoachSignUp(
            basicInfo.getFirstName().trim(), basicInfo.getLastName().trim(), basicInfo.getGender(),
            basicInfo.getBusinessName().trim(), basicInfo.getPhone().trim(), view.getCoachEmail(), view.getCoachPassword(),
            survey.getClientAmount(), survey.hasPhysicalLocation(), survey.getGoals())
        // Every outcome below dismisses this dialog first.
        view.showLoadingDialog()
        subscriptions.add(apiClient.execute(SignUpRequest(signUp)).applySchedulers().subscribe({
            view.dismissLoadingDialog()
            // The new account signs in; the login then opens the coach's home.
            accessPresenter.login(view.getCoachEmail(), view.getCoachPassword())
        }, { error ->
            view.dismissLoadingDialog()
            // Only an HttpError with status 409 opens the already-member dialog. Any other error,
            // including errors that are not an HttpError, shows the sign-up error.
            if (error is HttpError && error.response.statusCode == 409) {
                view.showAlreadyMemberDialog()
            } else {
                // The details are the server's message when it is not empty and null otherwise, so
                // an empty message and a non-HTTP error reach the view the same way.
                view.showSignupError((error as? HttpError)?.getErrorMessage()?.takeIf { it.isNotEmpty() })
            }
        }))
    }

    /** The email already has an account: the coach logs in with it on the access screen. */
    fun checkCoachAccount() {
        navigator.openCoachingOrCmaAccess(null, false)
    }

    private class SignUpRequest(private val signUp: FreemiumCoachSignUp) : ApiRequest("POST") {

        override fun buildUrl() = "coach/freemium/signup"

        /**
         * Gender is sent as its initial and the goals as a JSON array; the other values go as
         * plain JSON values.
         */
        override fun getJsonBody(): JSONObject = JSONObject()
            .put("firstname", signUp.firstName)
            .put("lastname", signUp.lastName)
            .put("gender", signUp.gender.initial)
            .put("business_name", signUp.businessName)
            .put("business_phone", signUp.businessPhone)
            .put("email", signUp.email)
            .put("password", signUp.password)
            .put("survey_client_amount", signUp.surveyClientAmount)
            .put("survey_has_physical_location", signUp.surveyHasPhysicalLocation)
            .put("survey_goals", JSONArray(signUp.surveyGoals))
    }
}
