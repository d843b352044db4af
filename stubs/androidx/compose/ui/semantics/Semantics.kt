// Stand-in for Compose's semantics (Jetpack Compose is not served): the content description
// becomes the emitted view's own.
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.SemanticsElement

class SemanticsPropertyReceiver {
    internal var description: String? = null
}

var SemanticsPropertyReceiver.contentDescription: String
    get() = description ?: ""
    set(value) {
        description = value
    }

/**
 * mergeDescendants is ignored; in Compose, true merges the children's semantics into this node.
 */
fun Modifier.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    then(SemanticsElement(properties))
