/*
 * Runs the splash screen's access panel, which sits over a fitness carousel and moves between an
 * initial, a login and a sign-up layout. switchToLogin and switchToSignUp animate a ConstraintSet
 * into the chosen form; pressing the same mode's button again sends the typed credentials to the
 * presenter instead. The presenter answers through the View methods here (errors, clearing, focus,
 * dialogs) and asks for sign-up or login, which are passed on to the owner's Listener. Single
 * sign-on starts an AppAuth authorization activity, and onActivityResult stores its outcome and
 * exchanges the code for tokens. animationState and the carousel snapshot taken in initCarousel
 * are shared by the switch and reset paths, so listener must be set and initCarousel run before
 * either is used.
 */
package velrato.android.virtuagym.presentation.widget.splashscreen.view

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.fitSystemWindowInsets
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.slideIn
import velrato.android.common.extensions.slideOut
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.common.presentation.widget.edittext.InputTypedEditText
import velrato.android.common.presentation.widget.text.AgreementOfUseSpanGenerator
import velrato.android.common.presentation.widget.viewpager.DisableableViewPager
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.splashscreen.presenter.AccessFragmentPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_access.*

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

/**
 * The presenter's view; it keeps the layout state and forwards user intents either to the
 * presenter or to the owning Listener.
 */
class AccessFragment : Fragment(), AccessFragmentPresenter.View {

    /**
     * Injected in onCreate, then given this fragment as its view at the end of onViewCreated.
     */
    @Inject
    lateinit var presenter: AccessFragmentPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    /**
     * Not injected: the owner must assign it before any switch or reset, since both call it
     * unconditionally and a lateinit read before assignment throws.
     */
    lateinit var listener: Listener

    /**
     * Callbacks to the owner; onAnimationStateChanged fires after every layout switch and after a
     * reset.
     */
    interface Listener {
        fun onAnimationStateChanged(newAnimationState: AnimationState)
        fun onSignUp(email: String, password: String)
        fun onLogin(email: String, password: String)
        fun onCancel()
    }

    enum class AnimationState {
        INITIAL,
        SIGN_UP,
        LOGIN
    }

    /**
     * Only switchFragmentLoginSignup and resetToInitialState change it; the presenter can read it
     * through the View interface.
     */
    override var animationState = AnimationState.INITIAL

    companion object {

        const val DEFAULT_VALUE = 0

        fun switchToLogin(fragment: AccessFragment) {
            switchFragmentLoginSignup(AnimationState.LOGIN, fragment)
        }

        fun switchToSignUp(fragment: AccessFragment) {
            switchFragmentLoginSignup(AnimationState.SIGN_UP, fragment)
        }

        /**
         * Doubles as toggle and submit: from INITIAL, tapping log_in_text_button animates to
         * LOGIN; tapping login_button while already in LOGIN calls presenter.onLoginClicked with
         * the typed email and password. Tapping sign-up while in LOGIN animates straight from the
         * login layout to the sign-up one.
         */
        private fun switchFragmentLoginSignup(animationState: AnimationState, fragment: AccessFragment) {
            if (fragment.animationState == animationState) {
                when (animationState) {
                    AnimationState.LOGIN -> {
                        fragment.presenter.onLoginClicked(fragment.email.getInputText(), fragment.password.getInputText())
                    }
                    AnimationState.SIGN_UP -> {
                        fragment.presenter.onSignUpClicked(fragment.email.getInputText(), fragment.password.getInputText())
                    }
                    else -> {
                    }
                }
            } else {
                // Stops swiping and auto-slide so the carousel stays still behind the form;
                // resetToInitialState turns both back on.
                fragment.disableCarouselPaging()
                val constraintSet = ConstraintSet()
                // Cloned from the current layout, so any view not named below keeps the visibility
                // it already had.
                constraintSet.clone(fragment.constraint_layout)

                // input_fields loses its bottom anchor, and the chosen button's top is then tied
                // to the bottom of input_fields.
                constraintSet.clear(R.id.input_fields, ConstraintSet.BOTTOM)

                when (animationState) {
                    AnimationState.LOGIN -> {
                        constraintSet.clear(R.id.login_button, ConstraintSet.BOTTOM)
                        constraintSet.connect(R.id.login_button, ConstraintSet.TOP, R.id.input_fields, ConstraintSet.BOTTOM, 0)

                        constraintSet.setVisibility(R.id.sign_up_text_button, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.log_in_text_button, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.text_button_divider, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.sign_up_button, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.login_button, View.VISIBLE)
                        constraintSet.setVisibility(R.id.cancel_button, View.VISIBLE)
                        constraintSet.setVisibility(R.id.input_fields, View.VISIBLE)
                        constraintSet.setVisibility(R.id.forgot_password_button, View.VISIBLE)
                        // Shown only in login mode and only when Facebook login is off, the same
                        // condition under which onViewCreated gives this button a click handler.
                        if (!fragment.userDetails.isFacebookLoginEnabled()) {
                            constraintSet.setVisibility(R.id.missing_facebook_login_button, View.VISIBLE)
                        }
                    }
                    AnimationState.SIGN_UP -> {
                        constraintSet.clear(R.id.sign_up_button, ConstraintSet.BOTTOM)
                        constraintSet.connect(R.id.sign_up_button, ConstraintSet.TOP, R.id.input_fields, ConstraintSet.BOTTOM, 0)

                        constraintSet.setVisibility(R.id.sign_up_text_button, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.log_in_text_button, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.text_button_divider, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.sign_up_button, View.VISIBLE)
                        constraintSet.setVisibility(R.id.login_button, View.INVISIBLE)
                        constraintSet.setVisibility(R.id.cancel_button, View.VISIBLE)
                        constraintSet.setVisibility(R.id.input_fields, View.VISIBLE)
                        constraintSet.setVisibility(R.id.agreement_of_use, View.VISIBLE)
                    }
                    else -> {
                    }
                }

                // Must come before applyTo: the transition records the current layout and then
                // animates to the applied constraints over 200 ms.
                TransitionManager.beginDelayedTransition(fragment.constraint_layout, fragment.createAutoTransition())

                constraintSet.applyTo(fragment.constraint_layout)

                // The state is stored only after the new layout is applied, and the owner is told
                // right after.
                fragment.animationState = animationState
                fragment.listener.onAnimationStateChanged(animationState)

                fragment.blur.show()
                // Slides in over 200 ms, the same length as the layout transition.
                fragment.blur.slideIn(200L)

                // Skipped when the fragment has no context; otherwise the keyboard opens on the
                // email field in both modes.
                if (fragment.context != null) {
                    fragment.softKeyboardController.showKeyboard(fragment.email.getEditText())
                }
            }
        }
    }

    var carouselFragment: FitnessCarouselFragment? = null
    /**
     * Snapshot of the initial layout, taken in initCarousel; resetToInitialState applies it to
     * undo every switch.
     */
    var carouselConstraintSet = ConstraintSet()
    /**
     * Copied to the carousel's autoSlideEnabled only in initCarousel, so later changes don't reach
     * a carousel already created.
     */
    var carouselEnabled = true

    /**
     * Filled by the owner and handed to the carousel in initCarousel, so they need their content
     * before that call.
     */
    val carouselTitles = ArrayList<String>()
    val carouselSubtitles = ArrayList<String>()
    val carouselImages = ArrayList<String>()

    /**
     * Created in startSsoLogin; onActivityResult creates one itself when this instance has none,
     * for example when it never ran startSsoLogin.
     */
    lateinit var ssoAuthService: AuthorizationService

    override fun showNetworkError() {
        dialogFactory.createMessageDialog(getString(R.string.signuplogin_error_network), getString(R.string.signuplogin_error_network_message)).show()
    }

    override fun showPasswordError() {
        password.errorText = resources.getString(R.string.validate_minimum_required, 6)
        password.showError()
    }

    /**
     * Needs the view to exist, since it clones constraint_layout, and should run while the layout
     * is still initial, because that snapshot is what a reset restores. With no fragmentManager no
     * carousel is made, but the snapshot is still taken.
     */
    fun initCarousel() {
        val fm = fragmentManager
        if (fm != null) {
            carouselFragment = FitnessCarouselFragment()
            fm.beginTransaction().replace(R.id.carousel_fragment_holder, carouselFragment!!).commitAllowingStateLoss()
            carouselFragment!!.titles = carouselTitles
            carouselFragment!!.subtitles = carouselSubtitles
            carouselFragment!!.images = carouselImages
            carouselFragment!!.autoSlideEnabled = carouselEnabled
        }
        carouselConstraintSet.clone(constraint_layout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_access, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so presenter, userDetails and the other fields are ready before
        // onViewCreated uses them.
        Injector.obtain(this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        //Setup email input
        val emailFilters = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.EMAIL), InputFilter.LengthFilter(50))
        // Email accepts only what the EMAIL filter lets through, at most 50 characters; the
        // password below allows at most 30 and no emoji.
        email.setInputFilters(emailFilters)
        email.setInputTypes(InputTypedEditText.CustomInputType.EMAIL)
        email.getEditText().onFocusChangeListener = InputFocusListener(this, 1)
        // Keyboard "done" on the email moves focus to the password; "done" on the password hands
        // both values to the presenter.
        email.setOnActionDoneListener(object : InputTypedEditText.OnActionDoneListener {
            override fun onActionDone() {
                password.getEditText().requestFocus()
            }
        })

        //Setup password input
        val passwordFilters = arrayOf<InputFilter>(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(30))
        password.setInputFilters(passwordFilters)
        password.setInputTypes(InputTypedEditText.CustomInputType.PASSWORD)
        password.getEditText().onFocusChangeListener = InputFocusListener(this, 0)
        password.setOnActionDoneListener(object : InputTypedEditText.OnActionDoneListener {
            override fun onActionDone() {
                presenter.onPasswordInputDone(email.getInputText(), password.getInputText())
            }
        })

        // Text buttons and main buttons share the switch functions, so a main button submits only
        // when its mode is already showing.
        log_in_text_button.setOnClick { switchToLogin(this) }
        sign_up_text_button.setOnClick { switchToSignUp(this) }

        login_button.setOnClick { switchToLogin(this) }
        sign_up_button.setOnClick { switchToSignUp(this) }

        // Does nothing in INITIAL; otherwise clears both inputs and animates back to the snapshot.
        cancel_button.setOnClick {
            if (animationState != AnimationState.INITIAL) {
                resetToInitialState()
            }
        }

        forgot_password_button.setOnClick {
            presenter.navigator.openPasswordReset()
        }

        dev_settings_button.setOnClick {
            presenter.navigator.openDevSettings()
        }

        if (!userDetails.isFacebookLoginEnabled()) {
            missing_facebook_login_button.setOnClick {
                dialogFactory.createMessageDialog(R.string.facebook_forgot_password_message).show()
            }
        }

        //Build AgreementOfUse textSpan
        val agreementOfUse = AgreementOfUseSpanGenerator.generate(
                activity!!.applicationContext,
                { presenter.navigator.openTermsAndConditions() },
                { presenter.navigator.openPrivacyStatement() },
                { },
                { },
                AgreementOfUseSpanGenerator.Style.BOLD
        )
        agreement_of_use.text = agreementOfUse
        agreement_of_use.setHighlightColor(Color.parseColor("#11000000"))
        // LinkMovementMethod is what lets the clickable spans in the agreement text react to taps.
        agreement_of_use.movementMethod = LinkMovementMethod.getInstance()

        constraint_layout.fitSystemWindowInsets()

        // Below Android M the blur and its shadow are removed and a plain overlay is shown; from M
        // on the overlay is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            blur_view.gone()
            blur_shadow.gone()
            overlay_view.show()
        } else {
            overlay_view.gone()
        }

        // Set only after every view is wired, so presenter callbacks find initialized views.
        presenter.view = this

        hideDevSettingsButton()
    }

    /**
     * Shared by the switch and reset paths: all child transitions run together for 200 ms.
     */
    fun createAutoTransition(): AutoTransition {
        return AutoTransition().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            duration = 200L
        }
    }

    /**
     * Client id follows the "dev.usetest" flag; the redirect address is the same either way. The
     * request asks for an authorization code with prompt=consent, and the activity's result
     * returns to onActivityResult under request code 35.
     */
    override fun startSsoLogin() {
        val isTestBackendEnabled: Boolean = VelratoAppBase.prefs.getBoolean("dev.usetest")
        val clientId = if (isTestBackendEnabled) {
            resources.getString(R.string.test_vg_oauth_client_id)
        } else {
            resources.getString(R.string.vg_oauth_client_id)
        }
        val redirectUrl = resources.getString(R.string.vg_oauth_redirect_uri)

        // The "dev.oauth_url" setting, when set, is the address of the sign-in service instead.
        val oauthUrl = VelratoAppBase.prefs.getString("dev.oauth_url")?.takeIf { it.isNotEmpty() }
        // With an override value X the endpoints become "X/authorize" and "X/token"; with none, or
        // an empty one, the live endpoints from resources are used.
        val serviceConfig = AuthorizationServiceConfiguration(
                Uri.parse(oauthUrl?.let { "$it/authorize" } ?: resources.getString(R.string.vg_oauth_authorization_endpoint_live)),
                Uri.parse(oauthUrl?.let { "$it/token" } ?: resources.getString(R.string.vg_oauth_token_endpoint_live))
        )
        val authRequest = AuthorizationRequest.Builder(
                serviceConfig,
                clientId,
                ResponseTypeValues.CODE,
                Uri.parse(redirectUrl)
        ).setPrompt("consent").build()

        // Kept in the field so the token exchange in onActivityResult can reuse it.
        ssoAuthService = AuthorizationService(requireContext())

        startActivityForResult(ssoAuthService.getAuthorizationRequestIntent(authRequest), 35)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request code of the SSO authorization started in startSsoLogin
            35 -> {
                val resp = AuthorizationResponse.fromIntent(data!!)
                // Both the response and the exception are read from the result intent and passed
                // to the stored OAuth state together.
                val ex = AuthorizationException.fromIntent(data)
                if (!::ssoAuthService.isInitialized) ssoAuthService = AuthorizationService(requireContext())
                val authService = ssoAuthService
                VgOauthStatePrefsInteractor.getInstance(presenter.context).updateAfterAuthorization(resp, ex)
                // A token exchange runs only when an authorization response came back; its result
                // is delivered to the presenter through MultiplexedCallback.
                resp?.let {
                    authService.performTokenRequest(
                            it.createTokenExchangeRequest(),
                            MultiplexedCallback(presenter, 23)
                    )
                }
            }
        }
    }

    /**
     * Called by the presenter once it accepts the credentials; the owner performs the actual
     * sign-up or login.
     */
    override fun onSignUpRequested(email: String, password: String) {
        this.listener.onSignUp(email, password)
    }

    override fun onLoginRequested(email: String, password: String) {
        this.listener.onLogin(email, password)
    }

    /** Signed in through single sign-on: the signed-in user is read and stored, then the app opens as after any login. */
    override fun onAuthorized() {
        presenter.accessPresenter.continueLogin(null)
    }

    override fun notifyCancel() {
        this.listener.onCancel()
    }

    /**
     * Counterpart of the re-enabling in resetToInitialState; requireView means the carousel must
     * already have its view when this runs.
     */
    fun disableCarouselPaging() {
        if (carouselFragment != null) {
            carouselFragment!!.swipeEnabled = false
            carouselFragment!!.requireView().findViewById<DisableableViewPager>(R.id.pager).setPagingEnabled(false)
            carouselFragment!!.autoSlideTimer.stop()
        }
    }

    /**
     * Order matters: inputs are cleared and the carousel restarted, the keyboard hidden, and then
     * the transition is started before the snapshot is applied so the return is animated. The
     * state is set and reported to the owner last.
     */
    fun resetToInitialState() {
        clearEmailInput()
        clearPasswordInput()

        if (carouselFragment != null) {
            carouselFragment!!.swipeEnabled = true
            carouselFragment!!.requireView().findViewById<DisableableViewPager>(R.id.pager).setPagingEnabled(true)
            carouselFragment!!.startAutoSlide()
        }

        softKeyboardController.hide(email.windowToken)

        TransitionManager.beginDelayedTransition(constraint_layout, createAutoTransition())
        carouselConstraintSet.applyTo(constraint_layout)

        blur.slideOut(200L)

        animationState = AnimationState.INITIAL
        this.listener.onAnimationStateChanged(animationState)
    }

    override fun clearEmailInput() {
        email.clearInputText()
    }

    override fun clearPasswordInput() {
        password.clearInputText()
    }

    /**
     * Uses the same minimum-length message, with 6, as the password error.
     */
    override fun showEmailError() {
        email.errorText = resources.getString(R.string.validate_minimum_required, 6)
        email.showError()
    }

    override fun hideDevSettingsButton() {
        dev_settings_button.gone()
    }

    override fun focusEmailField() {
        email.getEditText().requestFocus()
    }

    override fun focusPasswordField() {
        password.getEditText().requestFocus()
    }

    override fun showMessage(message: String) {
        dialogFactory.createMessageDialog(message).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
