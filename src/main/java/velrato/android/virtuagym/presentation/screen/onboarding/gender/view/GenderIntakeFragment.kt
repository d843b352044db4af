/*
 * Shows the onboarding gender question as a set of toggle options and keeps the chosen gender in a
 * field. When the breadcrumb flow asks to save, it writes that field to the user details.
 * onViewCreated injects dependencies, builds the content view, decides which options are visible
 * and seeds the field from the stored gender. After that, updateSelection and selectGender keep
 * the field and the toggles in step on every click. saveSelection depends on that seeding, so it
 * must run after the view was created.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.gender.view

import android.os.Bundle
import android.view.View
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class GenderIntakeFragment() : BreadCrumbFragment() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Holds the value that saveSelection persists; it starts as the stored gender and changes only
     * through selectGender, so it can still be UNKNOWN when saved.
     */
    lateinit var selectedGender: Gender

    /**
     * Reading selectedGender before onViewCreated has set it throws, because the field is
     * lateinit.
     */
    override fun saveSelection() {
        userDetails.setGender(selectedGender)
        listener?.next()
    }

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return AnalyticsScreen.INTAKE_GENDER
    }

    override fun onResume() {
        super.onResume()
        // Each resume reports the same screen that getAnalyticsScreen returns.
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_GENDER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The injected fields are only usable from this point on, which onResume relies on because
        // it runs after view creation.
        Injector.obtain(this).inject(this)

        setTitle(R.string.intake_gender_title)
        setSubtitle(R.string.intake_gender_subtitle)

        val inflatedContentView = View.inflate(context, R.layout.fragment_intake_gender, null)
        setContentView(inflatedContentView)

        selectedGender = userDetails.getGender()
        // A copy of the stored value drives the visibility choices and the first toggle state,
        // unaffected by later clicks.
        val initialGender = selectedGender
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_female).text = resources.getString(Gender.FEMALE.nameResId)

        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_male).text = resources.getString(Gender.MALE.nameResId)

        // Determine which gender options are to be shown based on both the club features and the state of the acting contact
        if (clubFeatures.isFeatureEnabled(ClubFeatureOption.ADDITIONAL_GENDER_OPTIONS)) {
            requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_other).text = resources.getString(Gender.OTHER.nameResId)
            requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_other).visible()
            requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).text = resources.getString(Gender.PREFER_NOT_TO_SAY.nameResId)
            requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).visible()
        } else {
            // With the extra options switched off, a stored OTHER or PREFER_NOT_TO_SAY is still
            // shown so the user sees their current answer; for example a stored OTHER gives male,
            // female and other, and the prefer-not-to-say toggle is not made visible here.
            if (initialGender == Gender.OTHER) {
                requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_other).text = resources.getString(Gender.OTHER.nameResId)
                requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_other).visible()
                requireView().findViewById<View>(R.id.spacing_end).visible()
            } else if (initialGender == Gender.PREFER_NOT_TO_SAY) {
                requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).text = resources.getString(Gender.PREFER_NOT_TO_SAY.nameResId)
                requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).visible()
                requireView().findViewById<View>(R.id.spacing_end).visible()
            }
        }

        updateSelection(initialGender)
    }

    override fun onContentCleared() {
        // Gender intake screen has no views as member variables, so this is a no-op.
    }

    /**
     * Redraws all four toggles from one value and re-registers each click callback, so only the
     * matching toggle is on; UNKNOWN lights the male toggle without changing selectedGender, so
     * saving without a click writes UNKNOWN back, not MALE.
     */
    fun updateSelection(selectedGender: Gender) {
        // Both Gender.MALE and Gender.UNKNOWN are shown as being "Male" (default) in the UI
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_male).setToggleState(selectedGender == Gender.MALE || selectedGender == Gender.UNKNOWN) { selectGender(Gender.MALE) }
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_female).setToggleState(selectedGender == Gender.FEMALE) { selectGender(Gender.FEMALE) }
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_other).setToggleState(selectedGender == Gender.OTHER) { selectGender(Gender.OTHER) }
        requireView().findViewById<BrandAwareToggleOption>(R.id.option_gender_prefer_not_to_say).setToggleState(selectedGender == Gender.PREFER_NOT_TO_SAY) { selectGender(Gender.PREFER_NOT_TO_SAY) }
    }

    fun selectGender(gender: Gender) {
        // Every click funnels through here, so the field that gets saved and the toggles shown
        // cannot drift apart.
        selectedGender = gender
        updateSelection(gender)
    }

    companion object
}
