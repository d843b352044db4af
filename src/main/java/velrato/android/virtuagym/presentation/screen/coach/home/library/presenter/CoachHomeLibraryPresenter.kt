/*
 * Refreshes the library tab when a screen it opened returns RESULT_OK, and builds plural messages
 * for the tab through the resource retriever.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.library.presenter

import android.app.Activity
import android.content.Intent
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/** The coach's library tab: the club's workouts and activities, refreshed after one was assigned. */
class CoachHomeLibraryPresenter @Inject constructor() {

    interface View {
        fun reloadLibrary()
        fun showMessage(message: String)
    }

    /** Short messages to the coach about what the library did. */
    inner class Messenger {
        /**
         * The quantity is passed twice: once to pick the plural form and once as the value filled
         * into that form.
         */
        fun showQuantityMessage(pluralResId: Int, quantity: Int) {
            view.showMessage(resourceRetriever.getQuantityString(pluralResId, quantity, quantity))
        }
    }

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Must be set before onActivityResult or any Messenger call, because both use it directly.
     */
    lateinit var view: View

    fun messenger(): Messenger = Messenger()

    /** A successful result of a library screen changed what the library shows. */
    fun onActivityResult(resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) view.reloadLibrary()
    }
}
