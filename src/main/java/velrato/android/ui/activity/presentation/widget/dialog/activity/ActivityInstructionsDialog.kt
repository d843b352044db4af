/*
 * An OK dialog whose content is built from the instructions each time it is shown. The steps are
 * sorted by their order field and numbered by position.
 */
package velrato.android.ui.activity.presentation.widget.dialog.activity

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/**
 * Lists an activity's instruction steps, numbered in the club's accent colour.
 */
class ActivityInstructionsDialog(context: Context, private val instructions: List<ActivityInstruction>) : OkDialog(context) {

    /**
     * Injected in init through a throwaway layout's component.
     */
    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * A new LinearLayout is passed only so its context can be used to find the component.
     */
    init {
        InjectorActivityUI.getComponent(LinearLayout(context)).injectActivityInstructionsDialog(this)
    }

    /**
     * The content is built on each show, so the instructions in place at that moment are the ones
     * shown.
     */
    override fun show() {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Numbers come from the sorted position, not from the order value. Example: orders 5,
            // 2 and 9 are numbered 1, 2 and 3 in the order 2, 5, 9.
            instructions.sortedBy { it.order }.forEachIndexed { index, instruction ->
                addView(TextView(context).apply { text = "${index + 1}"; setTextColor(accentColor.color) })
                addView(TextView(context).apply { text = instruction.text })
            }
        })
        // super.show runs after the content is set, so the dialog opens with its steps already in
        // place.
        super.show()
    }
}
