/*
 * Shows a holding screen with two loader images spinning in opposite directions and a subtitle
 * that steps through three messages. When loading is done, it sends the user to the next screen.
 * The presenter reports back through onLoadingFinished and setHabitIntakeEnabled, and both of
 * these only set fields. A coroutine started in onCreate checks those fields between subtitles.
 * Once both conditions hold, it picks the next screen, opens it and finishes this activity.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.loading.view

import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.widget.TextSwitcher
import androidx.lifecycle.lifecycleScope
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.loading.presenter.LoadingIntakePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class LoadingIntakeActivity : BaseActivity(), LoadingIntakePresenter.View {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var permissionChecker: PermissionChecker

    /**
     * Set by the presenter callback. The subtitle loop keeps running until both this and
     * subtitleCycleDone are true.
     */
    private var loadingFinished = false
    private var subtitleCycleDone = false
    /**
     * Read only once, after the subtitle loop ends, so a value set later does not change where the
     * user is sent.
     */
    private var habitIntakeEnabled = false

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var presenter: LoadingIntakePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intake_loading)
        // Injection has to come before presenter.init and before the coroutine uses navigator,
        // userDetails or permissionChecker.
        Injector.obtain(this).inject(this)

        val bigLoader = AnimationSet(false)
        val bigAnimation = RotateAnimation(
            0f,
            720f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // Each loader turns two full circles in 4 seconds, then plays back in reverse
            // (repeatMode 2 is Animation.REVERSE) and repeats forever (-1 is Animation.INFINITE).
            // The small loader uses -720 so the two spin in opposite directions.
            duration = 4_000
            repeatCount = -1
            repeatMode = 2
        }
        bigLoader.addAnimation(bigAnimation)

        val smallLoader = AnimationSet(false)
        val smallAnimation = RotateAnimation(
            0f,
            -720f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 4_000
            repeatCount = -1
            repeatMode = 2
        }
        smallLoader.addAnimation(smallAnimation)

        findViewById<BrandAwareImageView>(R.id.loader_big).setAnimation(bigLoader)
        findViewById<BrandAwareImageView>(R.id.loader_small).setAnimation(smallLoader)

        findViewById<TextSwitcher>(R.id.subtitle).setInAnimation(applicationContext, android.R.anim.slide_in_left)
        findViewById<TextSwitcher>(R.id.subtitle).setOutAnimation(applicationContext, android.R.anim.slide_out_right)
        // The first text appears without the slide-in animation. Later changes slide in from the
        // left and out to the right.
        findViewById<TextSwitcher>(R.id.subtitle).setAnimateFirstView(false)

        // lifecycleScope cancels this coroutine when the activity is destroyed, so no navigation
        // happens in that case. delay suspends the coroutine rather than blocking the main thread.
        lifecycleScope.launch {
            var textIndex = 0
            val subtitles = listOf(
                resources.getString(R.string.intake_loading_subtitle_1),
                resources.getString(R.string.intake_loading_subtitle_2),
                resources.getString(R.string.intake_loading_subtitle_3)
            )
            // The exit condition is checked only every 2 seconds and never before one full pass.
            // Subtitles 1, 2 and 3 show at 0, 2 and 4 s, and the third sets subtitleCycleDone. The
            // earliest exit is therefore about 6 s, even if loading ended sooner.
            while (!subtitleCycleDone || !loadingFinished) {
                findViewById<TextSwitcher>(R.id.subtitle).setText(subtitles[textIndex++] + "...")
                if (textIndex == subtitles.size) {
                    textIndex = 0
                    subtitleCycleDone = true
                }
                delay(2_000)
            }

            if (habitIntakeEnabled) {
                val intent = Intent(navigator.activity, HabitIntakeActivity::class.java)
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so back cannot
                // return to the earlier onboarding screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                navigator.startActivity(intent)
            } else {
                if (permissionChecker.shouldRequestNotificationPermission()) {
                    navigator.openNotificationPermission()
                } else {
                    // Pro intake opens only for users who are neither pro nor have pro access.
                    // Everyone else goes home.
                    if (!userDetails.isPro()) {
                        if (!userDetails.hasProAccess())
                            navigator.openProIntake()
                        else
                            navigator.openHome()
                    } else {
                        navigator.openHome()
                    }
                }
            }
            // Runs after whichever screen was opened and removes this loader from the stack.
            finish()
        }

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        // Called after the loop is launched, so callbacks arriving at any time are seen at the
        // loop's next check.
        presenter.init(this)
    }

    override fun onLoadingFinished() {
        loadingFinished = true
    }

    /**
     * Back presses are swallowed, so the screen can only be left through the routing in the
     * coroutine.
     */
    override fun onBackPressed() {
        /* no-op */
    }

    override fun setHabitIntakeEnabled(value: Boolean) {
        habitIntakeEnabled = value
    }
}
