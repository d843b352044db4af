/*
 * Builds one share-option row of the training summary from a TrainingSummaryItem. The item's
 * isSelected flag is kept in step with the row's switch, and onToggled is called after every
 * change so the owner can refresh.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.click.ScreenClickListener
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * One option of the training summary's share customisation: the option's label and a switch that
 * says whether the shared summary shows it. A click on the row flips the switch (through
 * ScreenClickListener); each change is stored on the item and reported through [onToggled].
 */
class TrainingSummaryListItemView(
    context: Context,
    val item: TrainingSummaryItem,
    private val onToggled: () -> Unit
) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_training_summary_list_item, this)
        findViewById<TextView>(R.id.summary_option_label).text = item.label
        val switch = findViewById<BrandAwareSwitch>(R.id.summary_option_switch)
        // The initial state is set before the listener is attached, so building the row neither
        // writes the item nor calls onToggled.
        switch.isChecked = item.isSelected
        switch.setOnCheckedChangeListener { _, isChecked ->
            item.isSelected = isChecked
            onToggled()
        }
        setOnClickListener(ScreenClickListener(this, 24))
    }
}
