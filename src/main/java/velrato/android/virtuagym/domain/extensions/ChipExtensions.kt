/*
 * Builds a BrandAwareChip from the group's own context and appends it; with clicking and checking
 * turned off, the chip only displays its text.
 */
package velrato.android.virtuagym.domain.extensions

import android.view.ViewGroup
import velrato.android.common.presentation.widget.chip.BrandAwareChip

/** Adds one read-only chip in the club's colour, showing the given text, at the end of this group. */
fun ViewGroup.addChip(text: String) {
    val chip = BrandAwareChip(context)
    chip.text = text
    chip.isClickable = false
    chip.isCheckable = false
    addView(chip)
}
