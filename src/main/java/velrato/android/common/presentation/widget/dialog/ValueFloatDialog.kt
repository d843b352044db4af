/*
 * Gives OK/cancel number pickers one Float that an OK handler reads without knowing the concrete
 * dialog.
 */
package velrato.android.common.presentation.widget.dialog

import android.content.Context
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog

/** An OK/cancel dialog that picks a number; value is the picked number when OK is clicked. */
abstract class ValueFloatDialog(context: Context) : OkCancelDialog(context) {

    abstract val value: Float
}
