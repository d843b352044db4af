/*
 * Hosts the measuring step. After injection it hands itself to the presenter and starts the
 * measurement, and the presenter reports back through the View interface, including when the
 * Bluetooth permission is missing.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.measurement.measure.presenter.NeoHealthOnyxMeasurePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Asks the user to step on the linked scale and waits for its measurement; the presenter opens
 * the result screen when it arrives.
 */
class NeoHealthOnyxMeasureActivity : BaseActivity(), NeoHealthOnyxMeasurePresenter.View {

    @Inject lateinit var presenter: NeoHealthOnyxMeasurePresenter
    @Inject lateinit var permissionRequester: PermissionRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_neo_health_onyx_measure)
        Injector.obtain(this).inject(this)

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))

        // The view must be set before startMeasure, because the presenter reports back through it.
        presenter.view = this
        presenter.startMeasure()
    }

    override fun showPermissionRationale() {
        // The BLUETOOTH_CONNECT runtime permission only exists from Android 12 (API 31). On older
        // versions nothing is requested and the measurement is not restarted here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The callback starts the measurement again after the request.
            permissionRequester.requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT)) {
                presenter.startMeasure()
            }
        }
    }
}
