/*
 * Runs the account intake with one fragment per step and takes the step number from the fragment
 * back stack. The first step is added without a back-stack entry and each later one with an entry,
 * so the number is the entry count plus one. showState turns that number into the progress bar,
 * the next button and the back arrow, then has the presenter adjust the rest through the hide and
 * show methods below. Skip, and a step that asks for the next one, both go through goToNextScreen,
 * which opens the following step or, after the last, the loading intake.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.birthday.view.BirthdayIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.gender.view.GenderIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.goal.GoalIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.loading.view.LoadingIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.name.NameIntakeFragment
import velrato.android.virtuagym.presentation.screen.onboarding.presenter.OnboardingPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The intake of a new account, one step at a time: name, birthday, gender and goal. Next saves the
 * step's choice (the step then asks for the next one), skip goes on without saving, back returns to
 * the step before. After the last step the loading intake sends the profile.
 */
class OnboardingActivity : BaseActivity(), OnboardingPresenter.View, BreadCrumbFragment.Listener {

    @Inject
    lateinit var presenter: OnboardingPresenter

    /**
     * Factories rather than fragments, so each visit to a step gets a new fragment; the list order
     * is the step order and its size is totalSteps.
     */
    private val steps = listOf<() -> BreadCrumbFragment>(::NameIntakeFragment, ::BirthdayIntakeFragment, ::GenderIntakeFragment, ::GoalIntakeFragment)

    /**
     * One-based number of the visible step; used as an index into steps it points at the step
     * after the visible one.
     */
    override var onboardingStep = 1

    override val totalSteps: Int
        get() = steps.size

    override val isLoggedIn: Boolean
        get() = VelratoAppBase.prefs.isLoggedIn()

    override val analyticsScreen: AnalyticsScreen?
        get() = breadCrumbFragment?.getAnalyticsScreen()

    /**
     * The fragment in the content container, or null before one is attached; the cast fails if
     * that container holds a fragment of another type.
     */
    override val breadCrumbFragment: BreadCrumbFragment?
        get() = supportFragmentManager.findFragmentById(R.id.content) as BreadCrumbFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate, which attaches a step that the system restores.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment -> (fragment as? BreadCrumbFragment)?.listener = this }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // Injection comes before any use of presenter, because showState at the end of onCreate
        // calls it.
        Injector.obtain(this).inject(this)
        presenter.view = this
        // Stamped on each onCreate, so a recreated activity starts the clock again.
        presenter.startTime = System.currentTimeMillis()

        // Runs after every push and pop; for example, back from step 3 leaves one entry, so the
        // state is redrawn for step 2.
        supportFragmentManager.addOnBackStackChangedListener { showState(supportFragmentManager.backStackEntryCount + 1) }
        findViewById<Button>(R.id.next_button).setOnClickListener {
            breadCrumbFragment?.takeIf { it.isInputValid() }?.saveSelection()
        }
        findViewById<Button>(R.id.skip_button).setOnClickListener {
            breadCrumbFragment?.onSkip()
            goToNextScreen()
        }
        if (savedInstanceState == null) {
            // Only on a fresh start; after a restore the fragment manager brings back the visible
            // step and its back stack itself.
            supportFragmentManager.beginTransaction().replace(R.id.content, steps[0]()).commit()
        }
        // After a restore with two back-stack entries this gives step 3, so the progress bar and
        // back arrow match the restored fragment.
        showState(supportFragmentManager.backStackEntryCount + 1)
    }

    private fun showState(step: Int) {
        onboardingStep = step
        // Integer percent of the way through: step 2 of 4 gives 200 / 4 = 50, and the last step
        // gives 100.
        findViewById<ProgressBar>(R.id.onboarding_progress).progress = step * 100 / totalSteps
        // Enabled again on every step change; onInputChanged may disable it while the new step's
        // input is invalid.
        findViewById<Button>(R.id.next_button).isEnabled = true
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The arrow is only switched on here; removing it on the first step is done by
        // showFirstStep.
        if (step > 1) displayBackArrow(toolbar, true)
        presenter.updateViewState()
    }

    override fun onBackPressed() {
        // The step reacts before super pops the back stack; with no entry left, on the first step,
        // super closes the intake instead.
        breadCrumbFragment?.onBack()
        super.onBackPressed()
    }

    override fun next() = goToNextScreen()

    override fun onInputChanged() {
        // With no step attached the button stays enabled.
        findViewById<Button>(R.id.next_button).isEnabled = breadCrumbFragment?.isInputValid() ?: true
    }

    override fun goToNextScreen() {
        breadCrumbFragment?.hideKeyboardOnExit()
        if (onboardingStep < totalSteps) {
            // The element at the one-based onboardingStep is the next step: from step 2 this opens
            // steps[2], the third factory. The back-stack entry lets back return here and raises
            // the step count.
            supportFragmentManager.beginTransaction().replace(R.id.content, steps[onboardingStep]()).addToBackStack(null).commit()
        } else {
            // After the last step the loading intake takes over and this screen finishes, so back
            // from there does not return to the intake.
            startActivity(Intent(this, LoadingIntakeActivity::class.java))
            finish()
        }
    }

    override fun finish() = super.finish()

    override fun hideProgress() = findViewById<View>(R.id.onboarding_progress).gone()

    override fun hideToolbar() = findViewById<View>(R.id.toolbar).gone()

    override fun hideNextButton() = findViewById<View>(R.id.next_button).gone()

    override fun showWelcome() = findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.create_account)

    override fun showError() = Toast.makeText(this, R.string.intake_error, Toast.LENGTH_LONG).show()

    override fun showFirstStep() {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
    }

    override fun showSkipButton() = findViewById<View>(R.id.skip_button).visible()

    override fun showLoading() = findViewById<View>(R.id.onboarding_progress).visible()
}
