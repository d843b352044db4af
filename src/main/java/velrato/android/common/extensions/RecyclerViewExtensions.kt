/*
 * Applies the settings the app's lists share: the list's own size is taken not to change with
 * adapter updates, and over-scroll glow is off.
 */
package velrato.android.common.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * The settings the app's lists share: items keep their size when the content changes, and the
 * list does not glow at its ends.
 */
fun RecyclerView.setupDefaults() {
    setHasFixedSize(true)
    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}
