package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model

import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import java.io.Serializable

/**
 * Class for passing information that has been collected during Custom ID sign up.
 * When the email is already in use, the collected information is sent along to the login screen.
 */
data class CmaCustomRegistrationInfo(val identifiers: List<ClubMemberIdentifier>,
                                     val clubName: String,
                                     val email: String,
                                     val password: String) : Serializable
