package velrato.android.coaching.domain.model.coachprofile

import java.io.Serializable

/** One skill a coach lists on the professional profile. */
data class CoachSkill(val id: Long?, val name: String) : Serializable
