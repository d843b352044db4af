/*
 * Saves a newly built check-in barcode and closes the create screen once the save succeeds. The
 * activity first has the interactor validate the input and build the barcode, then passes it to
 * insertBarcode. The insert runs on the IO dispatcher inside presenterScope, and only after it
 * returns is the result set on the navigator's activity and that activity finished. The activity
 * sets view itself and clears subscriptions when it pauses.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.presenter

import android.app.Activity
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.db.checkinbarcode.operation.InsertCheckInBarcodes
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.model.CheckInBarcodeCreateInteractor
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view.CheckInBarcodeCreateView
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.subscriptions.CompositeSubscription

class CheckInBarcodeCreatePresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var checkInBarcodeCreateInteractor: CheckInBarcodeCreateInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: CheckInBarcodeCreateView
    val subscriptions = CompositeSubscription()

    /**
     * Inserts only this one barcode through InsertCheckInBarcodes. On success it closes with
     * RESULT_OK; errors are logged, and the screen stays open.
     */
    fun insertBarcode(barcode: CheckInBarcode) {
        presenterScope.launch {
            try {
                // The list holds just this one barcode. The database work is moved off the main
                // thread, and the coroutine resumes on the presenter scope's context for the
                // navigation calls below.
                withContext(Dispatchers.IO) { InsertCheckInBarcodes(listOf(barcode)).execute() }
            } catch (e: Exception) {
                Logger.logException(e)
                // Leaving the coroutine here skips setResult and finish, so a failed insert leaves
                // the user on the form.
                return@launch
            }
            // RESULT_OK has to be set before finish so the calling screen receives it.
            navigator.activity.setResult(Activity.RESULT_OK)
            navigator.finish()
        }
    }
}
