/*
 * A dialog with no title that shows a progress bar and a message, and can tint the bar. The
 * message is fixed at construction. progressColor is read only in onCreate, so it takes effect
 * only if it is set before the dialog is first created.
 */
package velrato.android.common.presentation.widget.dialog.loading

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A spinning loader with a message, shown while work runs. */
class LoadingDialog(context: Context, private val message: String) : Dialog(context) {

    constructor(context: Context, messageResId: Int) : this(context, context.getString(messageResId))

    /** The loader's colour; 0 keeps the theme's. */
    var progressColor: Int = 0

    init {
        // A window feature has to be requested before content is set, and onCreate sets the
        // content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        findViewById<TextView>(R.id.loading_message).text = message
        if (progressColor != 0) {
            findViewById<ProgressBar>(R.id.loading_progress).indeterminateTintList = ColorStateList.valueOf(progressColor)
        }
    }
}
