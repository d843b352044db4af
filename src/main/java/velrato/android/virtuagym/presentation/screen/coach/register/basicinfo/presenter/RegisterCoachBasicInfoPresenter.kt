/*
 * Holds the length minimums and injected collaborators for the coach basic-info sign-up step, and
 * defines the View contract the fragment implements to expose field values and show errors.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import javax.inject.Inject

class RegisterCoachBasicInfoPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Minimum character counts; the fragment also passes these into its error messages, so a
     * change here changes the text shown too.
     */
    companion object {
        const val MIN_COACH_FIRST_NAME_LENGTH = 2
        const val MIN_BUSINESS_NAME_LENGTH = 1
        const val MIN_COACH_LAST_NAME_LENGTH = 2
    }

    @Inject lateinit var registerNewCoachBus: RegisterNewCoachBus
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails

    var view: View? = null

    interface View {
        fun showGenderOptions(genderOptions: List<Gender>)
        fun getGender(): Gender
        fun getFirstName(): String
        fun showFirstNameError()
        fun getLastName(): String
        fun showLastNameError()
        fun getBusinessName(): String
        fun showBusinessNameError()
        fun getPhone(): String
        fun showPhoneError()
    }

    /**
     * Compares raw length, e.g. "Al" with minimum 2 passes and "A" fails.
     */
    fun hasMinLength(value: String, minLength: Int): Boolean {
        return value.length >= minLength
    }
}
