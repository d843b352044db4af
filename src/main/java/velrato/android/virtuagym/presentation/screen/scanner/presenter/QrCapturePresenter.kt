/*
 * Turns text read by the camera into an on-screen result or an error message. attachView binds the
 * view, shows the camera and passes the camera provider to the view once it is ready. Each scan
 * goes through a time gate, then is parsed in a coroutine with the mapping API and routed by its
 * type. Activity and plan codes are looked up in repositories first; the other listed types send
 * the parsed data straight to the view. lastScanTime is the only state shared between scans.
 */
package velrato.android.virtuagym.presentation.screen.scanner.presenter

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.qr.QRCodeParser
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.launch
import javax.inject.Inject

class QrCapturePresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository
    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository
    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * This is set by attachView, which must run before any scan; reading the lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var view: View
    /**
     * It starts at epoch zero, so the first scan always passes the gate. It changes only when a
     * scan is accepted, so dropped scans never lengthen the wait.
     */
    var lastScanTime = Timestamp.fromMillis(0L)
    val scanDebounce = 3 // Minimum time in seconds between two handled scans

    fun attachView(view: View) {
        this.view = view
        this.view.showCamera()

        val processCameraProvider = ProcessCameraProvider.getInstance(Virtuagym.instance)
        // The listener runs on the main executor after the provider future completes, so get()
        // returns without blocking and the view is called on the main thread.
        processCameraProvider.addListener(Runnable {
            this.view.setCameraProvider(processCameraProvider.get())
        }, ContextCompat.getMainExecutor(Virtuagym.instance))
    }

    /** A code the scanner read: handled as [parseQrCode] does. */
    fun handleCode(text: String) = parseQrCode(text)

    fun parseQrCode(text: String) {
        // For example, if the last handled scan was at 10,000 ms, a scan at 13,000 ms is dropped
        // (the sum is not exceeded) and one at 13,001 ms is handled.
        val currentTime = Timestamp.now()
        // A scan is handled only when more than scanDebounce seconds have passed since the
        // last handled one; scans arriving sooner are dropped with no feedback.
        if (currentTime.millis > (lastScanTime.millis + scanDebounce * 1000L)) {
            lastScanTime = Timestamp.now()

            presenterScope.launch {
                val qrCodeContent = QRCodeParser.parse(text, retrofitApiClient.mappingApi)
                // A null parse result and an id of 0 both end the coroutine with the same
                // unrecognized-code error, before any routing.
                when {
                    qrCodeContent == null -> {
                        Logger.debug("result: not a known QR code $qrCodeContent", "QR-Code scan result")
                        view.showErrorMessage(R.string.unrecognized_qr_code)
                        return@launch
                    }
                    qrCodeContent.id == 0L -> {
                        Logger.debug("result: no (or invalid) id in QR code: $qrCodeContent", "QR-Code scan result")
                        view.showErrorMessage(R.string.unrecognized_qr_code)
                        return@launch
                    }
                    else -> Unit
                }
                // Each type branch passes showResult a fixed number, which tells the view what
                // kind of result it receives.
                when (qrCodeContent.type) {
                    "activity" -> handleActivityQrCode(qrCodeContent)
                    "neo_health_scale_measurement" -> view.showResult(qrCodeContent.data, 6)
                    "plan" -> handlePlanDefinitionQrCode(qrCodeContent)
                    "regular_link" -> view.showResult(qrCodeContent.data, 5)
                    "deeplink" -> view.showResult(qrCodeContent.data, 4)
                    "lfconnect" -> view.showResult(qrCodeContent.data, 3)
                    "/qrcontent/json/" -> view.showResult(qrCodeContent.data, 7)
                }
            }
            // This runs on the accepted path right after the coroutine is started, so every
            // handled scan requests progress and dropped scans change nothing on screen.
            view.showProgress()
        }
    }

    private suspend fun handleActivityQrCode(qrCodeContent: QRCodeParser.QRCodeContent) {
        // The id is converted to Int for this lookup. A missing definition gives an
        // activity-specific error instead of a result.
        val activityDefinition = activityDefinitionRepository.getActivityDefinition(qrCodeContent.id.toInt())
        if (activityDefinition == null) {
            Logger.d("result: unknown Activity def id=${qrCodeContent.id}")
            view.showErrorMessage(R.string.unrecognized_qr_code_activity)
            return
        }
        view.showResult(activityDefinition.name.toString(), 1)
    }

    private suspend fun handlePlanDefinitionQrCode(qrCodeContent: QRCodeParser.QRCodeContent) {
        // The plan is looked up by its remote id. On success the view gets that remoteId as text,
        // not the plan's name.
        val planDefinition = planDefinitionRepository.findByRemoteId(qrCodeContent.id)
        if (planDefinition == null) {
            Logger.d("result: unknown Workoutplan id=${qrCodeContent.id}")
            view.showErrorMessage(R.string.unrecognized_qr_code_workout)
            return
        }
        view.showResult(planDefinition.remoteId.toString(), 2)
    }

    /**
     * The screen implements this. Results arrive as a string plus a result type number, and errors
     * arrive as a string resource id.
     */
    interface View {
        fun setCameraProvider(cameraProvider: ProcessCameraProvider)
        fun showResult(id: String?, scanResultType: Int)
        fun showErrorMessage(resourceId: Int)
        fun showProgress()
        fun showCamera()
    }
}
