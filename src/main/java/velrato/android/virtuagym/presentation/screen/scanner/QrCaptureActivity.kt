/*
 * Runs the camera scan screen as the presenter's view. onCreate lays out the screen and then
 * injects and attaches the presenter, which drives the screen through the View callbacks. The
 * loader shows while work runs and hides when the camera preview appears or an error toast is
 * shown. A recognised code either ends the screen with RESULT_OK and both extras or, for type 3,
 * keeps the screen open behind a dialog.
 */
package velrato.android.virtuagym.presentation.screen.scanner

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.camera.lifecycle.ProcessCameraProvider
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.scanner.presenter.QrCapturePresenter
import velrato.android.virtuagym.presentation.widget.dialog.lfconnect.LfConnectErrorDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Scans a QR code with the camera (opened with request code 5, see Navigator.openQrCapture); the scanned code goes to
 * the presenter, and a recognised one comes back to the opener as the result: its id or content
 * ("extra_qr_result") and what it is ("extra_qr_result_type", the presenter's types).
 */
class QrCaptureActivity : BaseActivity(), QrCapturePresenter.View {

    @Inject
    lateinit var presenter: QrCapturePresenter

    /** The camera of the process, once it is ready. */
    var cameraProvider: ProcessCameraProvider? = null
        /**
         * Only the presenter's setCameraProvider callback sets it, so it stays null until the
         * camera is ready.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The View methods look views up by id, so the layout is set before the presenter is
        // attached and can call them.
        setContentView(R.layout.activity_qr_capture)
        Injector.obtain(this).inject(this)
        presenter.attachView(this)
    }

    override fun setCameraProvider(cameraProvider: ProcessCameraProvider) {
        this.cameraProvider = cameraProvider
    }

    override fun showResult(id: String?, scanResultType: Int) {
        // An LF Connect code (type 3): the app holds no connection to LF Connect's equipment, so it
        // tells so (LfConnectErrorDialog); its connect button goes on scanning, cancel leaves.
        if (scanResultType == 3) {
            LfConnectErrorDialog(this, getString(R.string.lf_connect_error_message)).apply {
                listener = object : OkCancelDialog.Listener {
                    override fun onOkClicked(dialog: Dialog?) {
                        // Only the dialog closes and the activity stays open with the camera, so
                        // scanning goes on.
                        dismiss()
                    }

                    override fun onCancelClicked(dialog: Dialog?) {
                        dismiss()
                        finish()
                    }
                }
            }.show()
            // Type 3 sets no result, so the opener never receives that code as a scan.
            return
        }
        // Every other type goes back with RESULT_OK, including a null id, which is put into the
        // extra as it is.
        setResult(RESULT_OK, Intent().putExtra("extra_qr_result", id).putExtra("extra_qr_result_type", scanResultType))
        finish()
    }

    override fun showErrorMessage(resourceId: Int) {
        // The loader is hidden so the screen does not look busy after the error; the toast carries
        // the message.
        findViewById<View>(R.id.loader).visibility = View.GONE
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        findViewById<View>(R.id.loader).visibility = View.VISIBLE
    }

    override fun showCamera() {
        findViewById<View>(R.id.camera_preview).visibility = View.VISIBLE
        findViewById<View>(R.id.loader).visibility = View.GONE
    }
}
