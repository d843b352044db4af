package velrato.android.virtuagym.presentation.screen.coach.access.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import velrato.android.common.extensions.gone
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The coach's sign-in screen: email and password ("extra_logged_message" tells why the coach
 * was signed out, "extra_use_google_smart_lock" whether Smart Lock may be used); a new coach signs up
 * from here.
 */
class CoachingAccessActivity : FitnessBaseActivity() {

    @Inject
    lateinit var presenter: AccessPresenter

    @Inject
    lateinit var accessView: AccessView

    init {
        // A signed-out coach sees this screen: the account check would only start the sign-in again.
        checkLogout = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cma_access)
        Injector.obtain(this).inject(this)

        AccessPresenter.Settings.Builder.useSmartLock = intent.getBooleanExtra("extra_use_google_smart_lock", false)
        accessView.initialize(presenter, AccessPresenter.Settings.Builder.build())

        val message = intent.getStringExtra("extra_logged_message")
        val messageView = findViewById<TextView>(R.id.logged_message)
        if (message.isNullOrEmpty()) messageView.gone() else messageView.text = message
        findViewById<Button>(R.id.sso_login_button).gone()

        findViewById<Button>(R.id.login_button).setOnClickListener {
            presenter.login(
                findViewById<EditText>(R.id.email).text.toString().trim(),
                findViewById<EditText>(R.id.password).text.toString()
            )
        }
        // A new coach signs up with the email and password typed here.
        findViewById<Button>(R.id.coach_sign_up_button).setOnClickListener {
            startActivity(Intent(this, CoachOnboardingActivity::class.java)
                .putExtra("coach_email", findViewById<EditText>(R.id.email).text.toString().trim())
                .putExtra("coach_password", findViewById<EditText>(R.id.password).text.toString()))
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
