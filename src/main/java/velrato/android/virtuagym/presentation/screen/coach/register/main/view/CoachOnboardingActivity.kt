/*
 * Runs the coach onboarding screen, which has two parts. The first is a welcome carousel: a pager
 * of text pages with stacked phone images and dot indicators. The second is a registration card: a
 * non-swipeable pager holding the basic-info and survey fragments. CoachOnboardingPresenter drives
 * navigation through the View callbacks here, and this activity forwards page events and button
 * clicks back to it. RegisterNewCoachPresenter drives the signup dialogs and errors. Both
 * presenters subscribe in onResume and unsubscribe in onPause, and delayed animations run on Rx
 * timers kept in a CompositeSubscription that is cleared on pause.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import velrato.android.common.extensions.getStatusBarHeight
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.tab.TabPagerAdapter
import velrato.android.common.presentation.widget.viewpager.DisableableViewPager
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter.RegisterCoachBasicInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view.RegisterCoachBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.CoachOnboardingPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.main.presenter.RegisterNewCoachPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlinx.android.synthetic.main.activity_coach_onboarding.*

import java.util.Locale

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

class CoachOnboardingActivity : BaseActivity(), CoachOnboardingPresenter.View, RegisterNewCoachPresenter.View {

    /**
     * CLUB_INFO and SURVEY match registration pages 0 and 1 (see updateStepFromPage); EXPLAINER_1
     * to EXPLAINER_4 match carousel pages via setOnboardingStepForPage.
     */
    enum class OnboardingSteps {
        CLUB_INFO, SURVEY, EXPLAINER_1, EXPLAINER_2, EXPLAINER_3, EXPLAINER_4
    }

    companion object {}

    /**
     * Adapter for the welcome carousel; its page count is read from phoneViews.
     */
    lateinit var pagerAdapter: ScreenSlidePagerAdapter
    /**
     * Registration card pager; paging by swipe is disabled, so only goToNextPage and
     * goToPreviousPage move it.
     */
    lateinit var registerCoachPager: DisableableViewPager

    lateinit var loadingDialog: LoadingDialog
    lateinit var coachRegisterBasicInfo: RegisterCoachBasicInfoFragment
    lateinit var coachRegisterBusinessInfo: RegisterCoachSurveyFragment

    @Inject
    lateinit var presenter: CoachOnboardingPresenter

    @Inject
    lateinit var registerCoachPresenter: RegisterNewCoachPresenter

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * phoneViews and indicatorViews are parallel lists with one entry per carousel page, filled by
     * addIndicators, so index i in each refers to carousel page i.
     */
    var phoneViews: ArrayList<View> = ArrayList()
    var indicatorViews: ArrayList<View> = ArrayList()
    var drawables: List<Drawable> = emptyList()
    var welcomeTitles: List<String> = ArrayList()
    var welcomeSubtitles: List<String> = ArrayList()

    /**
     * Updated before every presenter.trackCurrentScreen call, by setOnboardingStepForPage for the
     * carousel and by updateStepFromPage for the registration card.
     */
    override var onboardingStep = CoachOnboardingActivity.OnboardingSteps.CLUB_INFO
    /**
     * Holds the delayed-animation timers so that clearing it in onPause cancels any that have not
     * fired yet.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_onboarding)
        // Injection must come before any use of the @Inject lateinit fields, which would otherwise
        // throw on first access.
        Injector.obtain(this).inject(this)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        cancel_back_button.setOnClickListener { presenter.onBackButtonClicked() }
        // The transparent status bar lets content draw underneath it, so its height is added to
        // the back button's top margin.
        cancel_back_button.layoutParams = (cancel_back_button.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = topMargin + getStatusBarHeight()
        }

        registerCoachPager = register_coach_view_pager
        coachRegisterBasicInfo = RegisterCoachBasicInfoFragment()
        coachRegisterBusinessInfo = RegisterCoachSurveyFragment()
        val adapter = TabPagerAdapter(supportFragmentManager)

        adapter.addFragment("BasicInfo", coachRegisterBasicInfo)
        adapter.addFragment("BusinessInfo", coachRegisterBusinessInfo)

        // A limit of 2 keeps both registration fragments attached, so the fields they fill in
        // survive moving between pages.
        registerCoachPager.offscreenPageLimit = 2
        registerCoachPager.adapter = adapter
        registerCoachPager.setPagingEnabled(false)
        register_coach_view_pager.pageMargin = resources.getDimension(R.dimen.keyline1).toInt()

        welcomeTitles = resources.getStringArray(R.array.coach_welcome_titles).toList()
        welcomeSubtitles = resources.getStringArray(R.array.coach_welcome_subtitles).toList()

        // Each drawable becomes one phone view and one indicator, so this call creates four
        // carousel pages; the first image is used for two of them.
        addIndicators(listOf(
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone1),
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone1),
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone2),
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone3)
        ))

        // Must follow addIndicators, because getCount returns phoneViews.size and would be 0
        // before it.
        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        pager.setPageTransformer(true, DepthPageTransformer())
        // Scroll and selection positions go straight to the presenter, which tracks currentIndex
        // for DepthPageTransformer.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                presenter.onPageScrolled(position)
            }

            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
            }
        })

        onboarding_next_button.text = getString(R.string.next)
        // The phone holder sits one keyline plus the status bar height below its layout margin.
        phone_holder.layoutParams = (phone_holder.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = (topMargin + resources.getDimension(R.dimen.keyline1) + getStatusBarHeight()).toInt()
        }

        addIndicators(drawables)

        onboarding_next_button.setOnClickListener { presenter.onNextButtonClicked() }
        indicator_holder.gone()

        // The presenter is given the view only after every view and list above is set up.
        presenter.view = this
        registerCoachPresenter.attach(this)
    }

    /**
     * Presenters unsubscribe and pending timers are cleared together, so no delayed animation or
     * presenter callback runs while paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
        registerCoachPresenter.unsubscribe()
        subscriptions.clear()
    }

    /**
     * Destroys the access presenter held inside registerCoachPresenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        registerCoachPresenter.accessPresenter.destroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe();
        registerCoachPresenter.subscribe();
    }

    /**
     * super is not called; the presenter decides whether to step back or leave the screen.
     */
    override fun onBackPressed() {
        presenter.onBackButtonClicked()
    }

    private fun hideSignupViews() {
        cancel_back_button.alpha = 0f
        signup_text.alpha = 0f
    }

    /**
     * setCurrentItem clamps indexes below 0 in ViewPager, so calling this on page 0 leaves the
     * pager where it is; the icon and step are still refreshed.
     */
    override fun goToPreviousPage() {
        registerCoachPager.setCurrentItem(registerCoachPager.currentItem - 1)
        updateCancelBackIcon()
        updateStepFromPage()
    }

    /**
     * Any index of 3 or more maps to EXPLAINER_4; for example, page 5 gives EXPLAINER_4.
     */
    override fun setOnboardingStepForPage(pageIndex: Int) {
        onboardingStep = when (pageIndex) {
            0 -> CoachOnboardingActivity.OnboardingSteps.EXPLAINER_1
            1 -> CoachOnboardingActivity.OnboardingSteps.EXPLAINER_2
            2 -> CoachOnboardingActivity.OnboardingSteps.EXPLAINER_3
            else -> CoachOnboardingActivity.OnboardingSteps.EXPLAINER_4
        }
        presenter.trackCurrentScreen()
    }

    /**
     * finish runs only when the slide-out animation ends, so the card is fully gone first;
     * overridePendingTransition(0, ...) gives no enter animation and a fade-out exit.
     */
    override fun hideRegistrationCardAndFinish() {
        register_coach_view_pager.clearAnimation()
        val slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_out)
        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                hideSignupViews()
                register_coach_view_pager.visibility = View.GONE

                finish()
                overridePendingTransition(0, R.anim.activity_fade_out)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        register_coach_view_pager.animation = slideOutAnimation
    }

    /**
     * Same slide-out as hideRegistrationCardAndFinish but keeps the activity open;
     * showCoachRegistrationView restores the alphas hidden here.
     */
    override fun hideRegistrationCard() {
        register_coach_view_pager.clearAnimation()
        val slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_out)
        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                hideSignupViews()
                register_coach_view_pager.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        register_coach_view_pager.animation = slideOutAnimation
    }

    /**
     * After a 1000 ms delay, restores the alpha that hideSignupViews zeroed, slides the card in
     * and flags the presenter. If the activity pauses first, the cleared subscription means none
     * of this runs.
     */
    override fun showCoachRegistrationView() {
        val delayedCoachRegistrationView = runFunctionDelayed(1000L) {
            cancel_back_button.alpha = 1f
            signup_text.alpha = 1f
            register_coach_view_pager.alpha = 1f
            register_coach_view_pager.clearAnimation()
            val slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_in)

            register_coach_view_pager.animation = slideInAnimation
            presenter.hasShownCoachRegistrationView = true
        }
        subscriptions.add(delayedCoachRegistrationView)
    }

    /**
     * Only plays the slide-out animation and does not change visibility; showPhoneHolder sets
     * VISIBLE again before sliding in.
     */
    override fun hidePhoneHolder() {
        phone_holder.clearAnimation()

        val slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_phone_slide_out)
        phone_holder.animation = slideOutAnimation
    }

    override fun showPhoneHolder() {
        phone_holder.clearAnimation()
        phone_holder.visibility = View.VISIBLE

        val slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_phone_slide_in)
        slideInAnimation.interpolator = OvershootInterpolator(0.9f)
        phone_holder.animation = slideInAnimation
    }

    /**
     * After 150 ms the bottom content slides in with overshoot, the logo scales to full size over
     * 400 ms, white_bottom appears at once after 50 ms, and the stars fade in over 250 ms after
     * 450 ms.
     */
    override fun animateInstructionsIn() {
        val runDelayed = runFunctionDelayed(150L) {
            bottom_content.visible()

            val slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_bottom_in)
            slideInAnimation.interpolator = OvershootInterpolator(2.2f)
            bottom_content.animation = slideInAnimation
            coach_app_logo.animate().setInterpolator(OvershootInterpolator(2.2f)).scaleY(1f).scaleX(1f).setDuration(400L)
            white_bottom.animate().setStartDelay(50).alpha(1f).setDuration(0)
            welcome_stars.animate().setStartDelay(450).alpha(1f).setDuration(250)
        }
        subscriptions.add(runDelayed)
    }

    /**
     * On the first registration page the button shows a close icon; on later pages it shows a back
     * arrow.
     */
    fun updateCancelBackIcon() {
        if (register_coach_view_pager.currentItem == 0) {
            cancel_back_button.setImageDrawable(resources.getDrawable(R.drawable.ic_clear_white_24dp))
        } else {
            cancel_back_button.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_white_24dp))
        }
    }

    /**
     * With s = 17.5 dp in pixels and n indicators, the result is s × (index − offset − n/2 + 1.5).
     * With n = 4 and offset 1, indexes 0 to 3 give −1.5s, −0.5s, 0.5s and 1.5s, which spreads the
     * dots evenly around the holder centre where every indicator is anchored.
     */
    fun positionIndicator(indicator: View, index: Int, positionOffset: Float) {
        val indicatorSpacing = dimensionConverter.convertDpToPixel(17.5f)
        indicator.translationX = index * indicatorSpacing - (positionOffset * indicatorSpacing) - (indicatorViews.size * 0.5f * indicatorSpacing) + (0.5f * indicatorSpacing) + indicatorSpacing
    }

    /**
     * Emits once after the delay and runs the function on emission; the returned Subscription lets
     * the caller cancel it before it fires.
     */
    fun runFunctionDelayed(delayInMillis: Long, function: () -> Unit): Subscription {
        return Observable.timer(delayInMillis, java.util.concurrent.TimeUnit.MILLISECONDS).take(1)
                .applySchedulers()
                .subscribeOnNext { function() }
    }

    /**
     * Registration page 0 is CLUB_INFO and every later page is SURVEY; the presenter is told to
     * track the screen after each change.
     */
    private fun updateStepFromPage() {
        onboardingStep = if (register_coach_view_pager.currentItem == 0) {
            CoachOnboardingActivity.OnboardingSteps.CLUB_INFO
        } else {
            CoachOnboardingActivity.OnboardingSteps.SURVEY
        }

        presenter.trackCurrentScreen()
    }

    /**
     * For each drawable, adds a full-size phone image that starts invisible (the page transformer
     * fades it in) and a centred indicator tinted orange. Only the first indicator in a call is
     * filled and the rest are empty. Indicators are then spread out with offset 1, as worked in
     * positionIndicator. A null drawable still produces a view with no image.
     */
    fun addIndicators(drawables: List<Drawable?>) {
        var firstIndicator = true
        for (drawable in drawables) {
            val phone = ImageView(applicationContext)
            phone.alpha = 0F
            phone.scaleType = ImageView.ScaleType.FIT_START
            phone.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            phone.setImageDrawable(drawable)

            val indicator = ImageView(applicationContext)
            indicator.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // -1 is RelativeLayout.TRUE, so the rule centres the indicator in the holder.
                addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            }
            indicator.setImageDrawable(ContextCompat.getDrawable(this, if (firstIndicator) R.drawable.filled_indicator else R.drawable.empty_indicator))
            indicator.setColorFilter(ContextCompat.getColor(applicationContext, R.color.orange))

            firstIndicator = false
            phoneViews.add(phone)
            indicatorViews.add(indicator)

            phone_holder.addView(phone)
            indicator_holder.addView(indicator)
        }

        indicatorViews.forEachIndexed { index, view ->
            positionIndicator(view, index, 1F)
        }
    }

    /**
     * OK dismisses the prompt and asks registerCoachPresenter to check the coach account again;
     * Cancel only cancels the dialog.
     */
    override fun showAlreadyMemberDialog() {
        val message = resources.getString(R.string.coach_app_already_virtuagym_member_message)
        dialogFactory.createPromptDialog(message).apply {
            listener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    dialog?.dismiss()

                    registerCoachPresenter.checkCoachAccount()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
        }.show()
    }

    /**
     * With no details, two localized strings are joined by a space; Locale.ENGLISH affects only
     * the formatting, not the language of the text.
     */
    override fun showSignupError(details: String?) {
        val message = if (details == null)
            "%s %s".format(Locale.ENGLISH, resources.getString(R.string.error_server_timeout), resources.getString(R.string.try_again_later))
        else
            details

        dialogFactory.createMessageDialog(resources.getString(R.string.signuplogin_signup_error), message).show()
    }

    /**
     * The dialog cannot be cancelled, so the user cannot close it while registration runs; each
     * call replaces the stored reference with a new dialog.
     */
    override fun showLoadingDialog() {
        loadingDialog = LoadingDialog(this, resources.getString(R.string.signuplogin_registering)).apply {
            progressColor = accentColor.getColor()
            setCancelable(false)
            show()
        }
    }

    /**
     * The guard avoids the exception that reading an unset lateinit would throw when dismiss comes
     * before any show.
     */
    override fun dismissLoadingDialog() {
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    /**
     * After onCreate this is 4, so getLastPageIndex returns 3.
     */
    override fun getPageCount(): Int {
        return phoneViews.size
    }

    override fun getLastPageIndex() = getPageCount() - 1

    override fun getBasicInfoView(): RegisterCoachBasicInfoPresenter.View {
        return coachRegisterBasicInfo
    }

    override fun getSurveyView(): RegisterCoachSurveyPresenter.View {
        return coachRegisterBusinessInfo
    }

    /**
     * A missing extra yields an empty string; getCoachEmail below follows the same rule.
     */
    override fun getCoachPassword(): String {
        return intent.getStringExtra("coach_password") ?: ""
    }

    override fun getCoachEmail(): String {
        return intent.getStringExtra("coach_email") ?: ""
    }

    override fun hidePhoneView(i: Int) {
        phoneViews[i].alpha = 0F
    }

    /**
     * The guard compares against the pager's attached child views, so on the last page it does not
     * move, but the icon and step are still refreshed.
     */
    override fun goToNextPage() {
        if (registerCoachPager.currentItem + 1 < registerCoachPager.childCount) {
            registerCoachPager.setCurrentItem(registerCoachPager.currentItem + 1)
        }
        updateCancelBackIcon()
        updateStepFromPage()
    }

    /**
     * Works from presenter.currentIndex, so the presenter must update it before page scrolls. For
     * the page coming in (0 < position ≤ 1), the next phone image fades in as position nears 0.
     * The filled dot (indicatorViews[0]) and the next page's dot swap slots. With currentIndex 0
     * and n = 4, the filled dot moves from −1.5s to −0.5s and dot 1 moves from −0.5s to −1.5s.
     */
    inner class DepthPageTransformer : ViewPager.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            if (position < -1) {
                // This page is completely off-screen to the left
                view.alpha = 0F
                phoneViews[presenter.currentIndex].alpha = 1f
            } else if (position <= 0) {
                // This page is moving out to the left
                view.alpha = 1F
                view.translationX = 0F
                phoneViews[presenter.currentIndex].alpha = 1f
            } else if (position <= 1) {
                // This page is moving in from the right
                view.alpha = 1 - position
                // Reads currentIndex + 1, so a page can enter from the right only while a next
                // entry exists in phoneViews.
                phoneViews[presenter.currentIndex + 1].alpha = 1 - position
                positionIndicator(indicatorViews[0], presenter.currentIndex, position)
                positionIndicator(indicatorViews[presenter.currentIndex + 1], presenter.currentIndex - 1, -position)
                // Cancels the pager's own sliding, so the incoming page stays in place and only
                // fades in, which gives the depth effect.
                view.translationX = pageWidth * -position
            } else {
                view.alpha = 0F
                phoneViews[presenter.currentIndex].alpha = 1f
            }
        }
    }

    /**
     * Each position gets a new WelcomeTextFragment, so welcomeTitles and welcomeSubtitles need at
     * least phoneViews.size entries or getItem goes out of bounds.
     */
    inner class ScreenSlidePagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return phoneViews.size
        }

        override fun getItem(position: Int): Fragment {
            val textFragment = WelcomeTextFragment()
            textFragment.title = welcomeTitles[position]
            textFragment.subtitle = welcomeSubtitles[position]
            return textFragment
        }
    }

    /**
     * This is the registration card page, not the carousel page.
     */
    override val currentPage: Int get() = registerCoachPager.currentItem

    override fun setNextButtonToGetStarted() {
        onboarding_next_button.text = getString(R.string.get_started)
    }

    override fun setNextButtonToNext() {
        onboarding_next_button.text = getString(R.string.next)
    }

    /**
     * Moving the carousel this way also fires the page-change listener, so the presenter receives
     * onPageSelected for the new index.
     */
    override fun setPhonePage(index: Int) {
        pager.setCurrentItem(index)
    }
}
