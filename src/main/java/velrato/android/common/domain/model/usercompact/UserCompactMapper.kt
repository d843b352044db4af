package velrato.android.common.domain.model.usercompact

import javax.inject.Inject

/**
 * The message, social update and user profile requesters' mapper; the first commit holds neither
 * what it maps nor the calls to it.
 */
class UserCompactMapper @Inject constructor()
