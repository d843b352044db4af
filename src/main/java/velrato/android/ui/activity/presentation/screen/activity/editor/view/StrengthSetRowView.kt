/*
 * A LinearLayout row that fills its accent color, soft keyboard controller and lifecycle from the
 * activity UI injector while it is being built, then hands its own clicks to an
 * ActivityBrowserClickListener. The owner sets listener and setIndex after construction. The
 * injected fields are usable as soon as the constructor returns.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import javax.inject.Inject

/** A row of the strength editor for the set at setIndex; a tap on it reports that index. */
class StrengthSetRowView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface Listener {
        fun onRowClicked(setIndex: Int)
    }

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    lateinit var lifecycle: Lifecycle

    var listener: Listener? = null

    /**
     * Stays 0 until the owner assigns it, so an unassigned row carries the first set's index.
     */
    var setIndex: Int = 0

    init {
        InjectorActivityUI.getComponent(this).injectStrengthSetRowView(this)
        setOnClickListener(ActivityBrowserClickListener(this, 2))
    }
}
