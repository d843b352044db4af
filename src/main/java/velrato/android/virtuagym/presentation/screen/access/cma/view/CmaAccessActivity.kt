package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.gone
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.access.cma.presenter.CmaAccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The app's sign-in screen ("extra_logged_message" tells why the user was signed out).
 */
class CmaAccessActivity : FitnessBaseActivity(), CmaAccessPresenter.View {

    @Inject
    lateinit var presenter: CmaAccessPresenter

    @Inject
    lateinit var accessView: AccessView

    private var authService: AuthorizationService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cma_access)
        Injector.obtain(this).inject(this)
        presenter.view = this
        presenter.vgOauthStatePrefsInteractor = VgOauthStatePrefsInteractor.getInstance(this)
        accessView.initialize(presenter.accessPresenter, AccessPresenter.Settings.Builder.build())

        val message = intent.getStringExtra("extra_logged_message")
        val messageView = findViewById<TextView>(R.id.logged_message)
        if (message.isNullOrEmpty()) messageView.gone() else messageView.text = message

        findViewById<Button>(R.id.login_button).setOnClickListener {
            presenter.login(
                findViewById<EditText>(R.id.email).text.toString(),
                findViewById<EditText>(R.id.password).text.toString()
            )
        }
        findViewById<Button>(R.id.sso_login_button).setOnClickListener { startSsoLogin() }
    }

    override fun onResume() {
        super.onResume()
        presenter.accessPresenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.accessPresenter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        authService?.dispose()
    }

    /** The platform's sign-in page; the answer comes back to onActivityResult. */
    private fun startSsoLogin() {
        val clientId = if (VelratoAppBase.prefs.getBoolean("dev.usetest")) {
            getString(R.string.test_vg_oauth_client_id)
        } else {
            getString(R.string.vg_oauth_client_id)
        }
        val serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse(getString(R.string.vg_oauth_authorization_endpoint_live)),
            Uri.parse(getString(R.string.vg_oauth_token_endpoint_live))
        )
        val authRequest = AuthorizationRequest.Builder(
            serviceConfig, clientId, ResponseTypeValues.CODE, Uri.parse(getString(R.string.vg_oauth_redirect_uri))
        ).build()
        val service = AuthorizationService(this)
        authService = service
        startActivityForResult(service.getAuthorizationRequestIntent(authRequest), REQUEST_SSO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SSO || data == null) return
        val response = AuthorizationResponse.fromIntent(data)
        val ex = AuthorizationException.fromIntent(data)
        presenter.vgOauthStatePrefsInteractor.updateAfterAuthorization(response, ex)
        val service = authService
        if (response != null && service != null) {
            service.performTokenRequest(response.createTokenExchangeRequest(), MultiplexedCallback(presenter, 2))
        } else {
            showError("authorization failed: " + ex?.message)
        }
    }

    override fun showError(message: String) {
        accessView.hideLoader()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showMissingCredentials() {
        Toast.makeText(this, R.string.access_missing_credentials, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val REQUEST_SSO = 35
    }
}
