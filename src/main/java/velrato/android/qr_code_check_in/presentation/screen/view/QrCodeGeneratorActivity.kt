/*
 * Hosts the check-in code screen as the presenter's View. onCreate injects, attaches itself and
 * asks for the data. The presenter then calls back with the club name, the loader, the size and
 * the code text to draw. The size is a stored percentage that is applied only when the next code
 * is drawn, so it must arrive before the code for that code to use it.
 */
package velrato.android.qr_code_check_in.presentation.screen.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import velrato.android.common.data.qr.QrCodeGenerator
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.qr_code_check_in.presentation.screen.presenter.QrCodeGeneratorPresenter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The check-in QR code of the user's primary club (from the account tab when the club has QR
 * codes): the club's name and the code that QrCodeGeneratorPresenter builds and renews, drawn at
 * the share of the screen width that the provider asks for (60 % otherwise).
 */
class QrCodeGeneratorActivity : BaseActivity(), QrCodeGeneratorPresenter.View {

    @Inject
    lateinit var presenter: QrCodeGeneratorPresenter

    @Inject
    lateinit var qrCodeGenerator: QrCodeGenerator

    private var widthPercentage = DEFAULT_WIDTH_PERCENTAGE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_generator)
        // Injection follows setContentView and comes before the presenter is first used below.
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.qr_code_check_in)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        presenter.view = this
        // The view is attached first, so callbacks made during loading reach this activity.
        presenter.loadData()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun showQrCode(data: String) {
        val image = findViewById<ImageView>(R.id.qr_code_image)
        // An empty code clears the image instead of drawing a blank code.
        if (data.isEmpty()) {
            image.setImageDrawable(null)
            return
        }
        // The side in pixels comes from the screen width: 1080 px at 60 % gives 648.
        image.setImageBitmap(qrCodeGenerator.generate(data, resources.displayMetrics.widthPixels * widthPercentage / 100))
    }

    override fun showClubName(clubName: String) {
        findViewById<TextView>(R.id.qr_code_club_name).text = clubName
    }

    /**
     * A load failure and an unavailable code show the same message.
     */
    override fun showQrCodeLoadError() = showErrorMessage(getString(R.string.unable_to_create_qr_code))

    override fun showQrCodeUnavailable() = showErrorMessage(getString(R.string.unable_to_create_qr_code))

    override fun showQrCodeSize(qrCodeSize: Int) = setQrCodeSize(qrCodeSize)

    /**
     * Null restores the 60 % default.
     */
    override fun setQrCodeSize(size: Int?) {
        widthPercentage = size ?: DEFAULT_WIDTH_PERCENTAGE
    }

    override fun showLoader() = findViewById<android.view.View>(R.id.qr_code_loader).show()

    override fun hideLoader() = findViewById<android.view.View>(R.id.qr_code_loader).gone()

    /** The code carries the member's default club number. */
    override fun isClubMemberIdEnabled(): Boolean = false

    /**
     * Nothing in this class hides the error again once it is shown.
     */
    override fun showErrorMessage(errorMessage: String) {
        findViewById<TextView>(R.id.qr_code_error).apply {
            text = errorMessage
            show()
        }
    }

    companion object {
        private const val DEFAULT_WIDTH_PERCENTAGE = 60
    }
}
