/*
 * Drives the coach onboarding screen through two pieces of state: whether the registration card
 * has been asked for, and which explainer page is current. Next moves through the explainer pages;
 * on the last one it hides the phone, brings in the registration card and records the onboarding
 * step in analytics. Back first pages back within the card, then closes the card and returns to
 * the explainer the coach left. After that it pages back through the explainers and finishes from
 * the first one. The view must be set before any call.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity
import javax.inject.Inject

/**
 * The coach onboarding: explainer pages with a phone image each, then the registration card with
 * the basic info and survey pages. Back walks the same way back and leaves from the explainers.
 */
class CoachOnboardingPresenter @Inject constructor() {

    interface View {
        var onboardingStep: CoachOnboardingActivity.OnboardingSteps
        val currentPage: Int
        fun goToPreviousPage()
        fun goToNextPage()
        fun setOnboardingStepForPage(pageIndex: Int)
        fun hideRegistrationCardAndFinish()
        fun hideRegistrationCard()
        fun showCoachRegistrationView()
        fun hidePhoneHolder()
        fun showPhoneHolder()
        fun animateInstructionsIn()
        fun getPageCount(): Int
        fun getLastPageIndex(): Int
        fun hidePhoneView(i: Int)
        fun setNextButtonToGetStarted()
        fun setNextButtonToNext()
        fun setPhonePage(index: Int)
    }

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var registerNewCoachBus: RegisterNewCoachBus

    lateinit var view: View

    /** The explainer page shown. */
    var currentIndex = 0

    /** Set once the registration card has slid in. */
    var hasShownCoachRegistrationView = false

    /**
     * Set when the card is brought in and cleared when back closes it; it decides whether next and
     * back act on the card or on the explainers.
     */
    private var registrationRequested = false
    private var instructionsShown = false
    private val subscriptions = CompositeSubscription()

    fun subscribe() {
        // Guards the intro so it plays once per presenter, even if subscribe is called again.
        if (!instructionsShown) {
            instructionsShown = true
            view.animateInstructionsIn()
            view.setOnboardingStepForPage(currentIndex)
        }
    }

    fun unsubscribe() {
        subscriptions.clear()
    }

    /**
     * Also updated while a page scrolls, so next and back use whichever page was reported last.
     */
    fun onPageScrolled(position: Int) {
        currentIndex = position
    }

    fun onPageSelected(position: Int) {
        // Every other phone is hidden; the page transformer shows the current one.
        for (i in 0 until view.getPageCount()) {
            if (i != position) view.hidePhoneView(i)
        }
        currentIndex = position
        view.setOnboardingStepForPage(position)
        // Example: with four pages the last index is 3, so page 3 shows "get started" and pages 0
        // to 2 show "next".
        if (position == view.getLastPageIndex()) view.setNextButtonToGetStarted() else view.setNextButtonToNext()
    }

    /** Next page of the explainers; on the last one the registration card comes in. */
    fun onNextButtonClicked() {
        if (currentIndex < view.getLastPageIndex()) {
            view.setPhonePage(currentIndex + 1)
        } else if (!registrationRequested) {
            registrationRequested = true
            view.hidePhoneHolder()
            view.showCoachRegistrationView()
            view.onboardingStep = CoachOnboardingActivity.OnboardingSteps.CLUB_INFO
            trackCurrentScreen()
        }
    }

    fun onBackButtonClicked() {
        when {
            // Example: with four explainers and the card on its page 1, back goes to card page 0.
            // Back again closes the card and restores explainer 3's step, then moves to explainers
            // 2, 1 and 0, and back on 0 finishes.
            registrationRequested && view.currentPage > 0 -> view.goToPreviousPage()
            registrationRequested -> {
                registrationRequested = false
                hasShownCoachRegistrationView = false
                view.hideRegistrationCard()
                view.showPhoneHolder()
                view.setOnboardingStepForPage(currentIndex)
            }
            currentIndex > 0 -> view.setPhonePage(currentIndex - 1)
            else -> view.hideRegistrationCardAndFinish()
        }
    }

    fun trackCurrentScreen() {
        val parameters = AnalyticsParameterBuilder()
        // The step's enum name in lower case names the screen, so CLUB_INFO is sent as
        // "club_info".
        parameters.add(AnalyticsParameterEvent.CONTENT_NAME, view.onboardingStep.name.lowercase())
        analyticsInteractor.trackScreen(AnalyticsScreen.COACH_ONBOARDING, parameters)
    }
}
