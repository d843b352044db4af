/*
 * Plays three roles. It is the view for CmaAccessPresenter (errors, missing credentials), the
 * AccessFragment listener that turns form actions into login, sign-up or reset, and the host that
 * passes lifecycle events to the presenter's accessPresenter. onCreate either leaves for home at
 * once or wires the view, presenter and fragment together. The later callbacks test accessFragment
 * to learn which of the two happened.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.gone
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.access.cma.presenter.CmaAccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity
import velrato.android.virtuagym.presentation.widget.splashscreen.view.AccessFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The app's launcher and sign-in screen: it hosts the access form (AccessFragment) and signs in
 * with what the form hands on. A signed-in user goes on to the home screen at once
 * ("extra_logged_message" tells why the user was signed out).
 */
class CmaAccessActivity : FitnessBaseActivity(), CmaAccessPresenter.View, AccessFragment.Listener {

    @Inject
    lateinit var presenter: CmaAccessPresenter

    @Inject
    lateinit var accessView: AccessView

    lateinit var accessFragment: AccessFragment

    init {
        // A signed-out user sees this screen: the account check would only start it again.
        checkLogout = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is checked before setContentView, so a signed-in user never sees the layout. The
        // early return leaves accessFragment unset.
        if (VelratoAppBase.prefs.isLoggedIn()) {
            fitnessNavigator.goHome()
            finish()
            return
        }
        setContentView(R.layout.activity_access)
        // The presenter gets its view and OAuth state store before any form action can reach it.
        presenter.view = this
        presenter.vgOauthStatePrefsInteractor = VgOauthStatePrefsInteractor.getInstance(this)
        // With no builder field set beforehand, build() gives all-false settings and resets the
        // shared builder.
        accessView.initialize(presenter.accessPresenter, AccessPresenter.Settings.Builder.build())

        val message = intent.getStringExtra("extra_logged_message")
        val messageView = findViewById<TextView>(R.id.logged_message)
        if (message.isNullOrEmpty()) messageView.gone() else messageView.text = message

        // After a recreation, the fragment manager already holds the restored AccessFragment, so a
        // new one is added only when none is found. commitNow attaches it before its listener is
        // set.
        accessFragment = supportFragmentManager.findFragmentById(R.id.access_fragment) as? AccessFragment ?: AccessFragment().also {
            supportFragmentManager.beginTransaction().replace(R.id.access_fragment, it).commitNow()
        }
        accessFragment.listener = this
        // initCarousel needs the fragment's view, so it waits for a non-null view lifecycle owner
        // and runs again each time a new view is made.
        accessFragment.viewLifecycleOwnerLiveData.observe(this) { if (it != null) accessFragment.initCarousel() }
        findViewById<Button>(R.id.sso_login_button).setOnClickListener { accessFragment.startSsoLogin() }
    }

    override fun onResume() {
        super.onResume()
        // Only a full onCreate sets accessFragment. After the signed-in early return, the
        // presenter was never wired, so it is not resumed, paused or destroyed.
        if (::accessFragment.isInitialized) presenter.accessPresenter.resume()
    }

    override fun onPause() {
        super.onPause()
        if (::accessFragment.isInitialized) presenter.accessPresenter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::accessFragment.isInitialized) presenter.accessPresenter.destroy()
    }

    override fun onAnimationStateChanged(newAnimationState: AccessFragment.AnimationState) = Unit

    override fun onLogin(email: String, password: String) {
        presenter.login(email, password)
    }

    /** A new account is made by the club's registration, which starts with what the form holds. */
    override fun onSignUp(email: String, password: String) {
        startActivity(Intent(this, CmaCustomRegistrationActivity::class.java)
            .putExtra("extra_email", email)
            .putExtra("extra_password", password))
    }

    override fun onCancel() {
        accessFragment.resetToInitialState()
    }

    override fun showError(message: String) {
        // The loader started for the login is hidden before the message appears.
        accessView.hideLoader()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showMissingCredentials() {
        Toast.makeText(this, R.string.access_missing_credentials, Toast.LENGTH_SHORT).show()
    }
}
