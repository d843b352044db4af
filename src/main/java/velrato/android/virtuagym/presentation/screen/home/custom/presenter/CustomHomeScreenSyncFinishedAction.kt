/*
 * Reloads the custom home screen when a sync finishes by calling the presenter's loadHomeScreen.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction

class CustomHomeScreenSyncFinishedAction(
    private val presenter: CustomHomeScreenPresenter
) : OnSyncFinishedAction() {

    override fun onSyncFinished() {
        presenter.loadHomeScreen()
    }

}
