package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import javax.inject.Inject

/**
 * The privacy settings' requests; the presenter holds it, and the first commit names no request of
 * it (the results come to PresenterCallback).
 */
class UserPrivacyRemoteInteractor @Inject constructor()
