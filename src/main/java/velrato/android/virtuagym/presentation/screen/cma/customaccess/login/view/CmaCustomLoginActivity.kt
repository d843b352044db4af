/*
 * A login screen fed by an Intent extra: the serialized registration info prefills the email and
 * password and supplies the identifiers that the login connects to. The button hands the typed
 * credentials to CmaCustomAccessPresenter, which is attached with this activity as its View after
 * setup. Its subscriptions are cleared on pause, and going back returns the info to the caller.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import velrato.android.common.domain.api.ApiError
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Opened from the registration when the email already has an account (request code 28): the user
 * logs in with it and the account is connected to the member's identifiers. Going back hands the
 * registration info to the registration screen (RESULT_CANCELED) so it can be edited.
 */
class CmaCustomLoginActivity : BaseActivity(), CmaCustomAccessPresenter.View {

    @Inject lateinit var customAccessPresenter: CmaCustomAccessPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Read from the Intent on every access. It is null when the extra is absent, which leaves both
     * fields empty and sends no identifiers.
     */
    private val registrationInfo: CmaCustomRegistrationInfo?
        get() = intent.getSerializableExtra("extra_registration_info") as CmaCustomRegistrationInfo?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cma_custom_login)
        Injector.obtain(this).inject(this)

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.action_login)

        val emailField = findViewById<RoundedCornersInputEditText>(R.id.email_edit_text)
        val passwordField = findViewById<RoundedCornersInputEditText>(R.id.password_edit_text)
        registrationInfo?.let {
            emailField.inputText = it.email
            passwordField.inputText = it.password
        }

        findViewById<BrandAwareRoundedButton>(R.id.login_button).setOnClickListener {
            customAccessPresenter.connectAndLogin(emailField.inputText, passwordField.inputText, registrationInfo?.identifiers.orEmpty())
        }

        customAccessPresenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing drops requests still running when the screen leaves the foreground. A
        // CompositeSubscription stays usable after clear, so a later login can add new
        // subscriptions.
        customAccessPresenter.subscriptions.clear()
    }

    override fun onBackPressed() {
        // The result is set before super, which finishes the activity. The extra is null when none
        // came in.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("extra_registration_info", registrationInfo))
        super.onBackPressed()
    }

    /**
     * Settings come from the shared Builder, so they carry whatever was set on it last, such as
     * useSmartLock.
     */
    override fun getSettings(): AccessPresenter.Settings = AccessPresenter.Settings.Builder.build()

    override fun showApiErrors(apiErrors: List<ApiError>) {
        // Only the first error is shown, and an empty list shows no dialog.
        apiErrors.firstOrNull()?.let { dialogFactory.createErrorDialog(it.messageId).show() }
    }
}
