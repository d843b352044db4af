/*
 * Dialog whose whole content is one indeterminate ProgressBar tinted with the injected accent
 * colour.
 */
package velrato.android.virtuagym.presentation.screen.neohealth

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ProgressBar
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/**
 * Shown while a Neo Health band (JStyle protocol) syncs: a spinner in the accent colour that the
 * user can't dismiss.
 */
class JStyleSyncingDialog(context: Context) : Dialog(context) {

    @Inject
    lateinit var accentColor: AccentColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val progressBar = ProgressBar(context)
        // The progress bar only serves to reach the view component. Injection must run before
        // accentColor is read just below.
        Injector.viewComponent(progressBar).injectJStyleSyncingDialog(this)
        progressBar.indeterminateTintList = ColorStateList.valueOf(accentColor.getColor())
        setContentView(progressBar)
        // Back presses and outside taps don't close it, so whoever shows it must dismiss it.
        setCancelable(false)
    }
}
