/*
 * Immutable record of one freemium coach sign-up: basic info, login credentials and survey
 * answers, with equality and copy generated from these fields.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.model

import velrato.android.common.domain.model.gender.Gender

data class FreemiumCoachSignUp(
        val firstName: String,
        val lastName: String,
        val gender: Gender,
        val businessName: String,
        val businessPhone: String,
        val email: String,
        val password: String,
        val surveyClientAmount: String,
        val surveyHasPhysicalLocation: Boolean,
        val surveyGoals: List<String>
)
