/*
 * Screen where the user types a barcode id and name and saves them. onCreate inflates the layout,
 * injects the presenter, sets up the toolbar, then wires the button. A click has the presenter's
 * interactor validate and build the barcode and then hands it to insertBarcode. A validation
 * failure shows its message on the id field instead.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.view

import android.os.Bundle
import android.view.WindowManager
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.checkinbarcode.create.presenter.CheckInBarcodeCreatePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_check_in_barcode_create.*
import javax.inject.Inject

class CheckInCheckInBarcodeCreateActivity : BaseActivity(), CheckInBarcodeCreateView {

    @Inject
    lateinit var presenter: CheckInBarcodeCreatePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_barcode_create)
        // Injection must happen before anything touches presenter, a lateinit field that would
        // throw if read earlier.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.check_in_barcode_create_title)
        displayCancel(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Only IllegalArgumentException is caught, which is what the interactor turns every
        // validation failure into. On that path nothing is inserted and the screen stays open.
        button.setOnClickListener {
            try {
                val checkInBarcode = presenter.checkInBarcodeCreateInteractor.createCheckInBarcode(
                    getBarcodeId(),
                    getBarcodeName()
                )
                presenter.insertBarcode(barcode = checkInBarcode)
            } catch (e: IllegalArgumentException) {
                showIdError(e.message)
            }
        }

        // Registers this activity as the presenter's view. This runs after the click listener is
        // set, but before any click can be delivered.
        presenter.view = this
        adjustSoftInput()
    }

    override fun onPause() {
        super.onPause()
        // Clears the presenter's Rx subscriptions each time the screen leaves the foreground.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen is tracked again.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CHECK_IN_BARCODE_CREATE)
    }

    override fun showIdError(message: String?) {
        barcode_id.error = message
    }

    override fun getBarcodeName(): String {
        // A null text becomes an empty string, so the interactor always receives a non-null value.
        return barcode_name.text?.toString() ?: ""
    }

    override fun getBarcodeId(): String {
        return barcode_id.text?.toString() ?: ""
    }

    override fun adjustSoftInput() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    companion object
}
