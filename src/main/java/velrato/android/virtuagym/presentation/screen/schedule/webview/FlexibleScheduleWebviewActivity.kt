/*
 * Hosts ClubFlexibleSchedule full screen in a fragment wrapper activity. The fragment is created
 * with showToolbar set, so it shows its own toolbar, whose navigation finishes this activity,
 * while the wrapper's toolbar is hidden. Because showToolbar stops the fragment from tracking,
 * this activity reports SCHEDULE_WEB itself on every resume. Finishing plays a
 * slide-out-to-the-right animation.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class FlexibleScheduleWebviewActivity : FragmentWrapperActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web_schedule

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    override fun initViews() {
        // Injects analyticsInteractor, which onResume reads, so this must have run before the
        // first resume.
        Injector.obtain(this).inject(this)
    }

    override fun createFragment(): Fragment {
        val scheduleFragment = ClubFlexibleSchedule()
        // Set before the fragment is returned, so its view setup already shows the toolbar.
        scheduleFragment.showToolbar = true
        return scheduleFragment
    }

    override fun setupToolbar() {
        // The wrapper's own toolbar is hidden because the fragment supplies one.
        toolbarHidden = true
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup page to display white top bar.
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        // Pads the content below the status bar so the fragment's toolbar is not drawn underneath
        // it.
        findViewById<FrameLayout>(R.id.content).applyStatusBarPadding()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the background.
        analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
    }

    companion object
}
