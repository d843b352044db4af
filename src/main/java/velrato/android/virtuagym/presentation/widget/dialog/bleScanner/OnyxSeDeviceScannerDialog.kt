package velrato.android.virtuagym.presentation.widget.dialog.bleScanner

import android.content.Context
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Shown while the Onyx SE scale is searched for; the scale's controller does the discovery.
 */
class OnyxSeDeviceScannerDialog(context: Context) : BrandAwareBaseDialog(context) {

    @Inject lateinit var neoHealthOnyxSeController: NeoHealthOnyxSeController

    init {
        Injector.viewComponent(window!!.decorView).injectOnyxSeDeviceScannerDialog(this)
        setTitle(R.string.onyx_se_scanner_title)
    }

    override fun getLayoutId(): Int = R.layout.dialog_onyx_se_scanner

    override fun hasCancelButton() = true

    override fun onCancelButtonClicked() {
        cancel()
    }
}
