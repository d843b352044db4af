package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import javax.inject.Inject

/**
 * The privacy screen's server side. The presenter only holds it (no load or save call is made in the code), so it
 * has no members yet.
 */
class UserPrivacyRemoteInteractor @Inject constructor()
