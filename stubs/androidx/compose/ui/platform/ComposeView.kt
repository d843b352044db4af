// Stand-in for Compose's Android host (Jetpack Compose is not served): ComposeView runs its
// content as a Composition whose composables emit plain views into it, and provides the
// composition locals of the platform (context, density, soft keyboard).
package androidx.compose.ui.platform

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Density

val LocalContext = staticCompositionLocalOf<Context> { throw IllegalStateException("CompositionLocal LocalContext not present") }

val LocalDensity = staticCompositionLocalOf<Density> { throw IllegalStateException("CompositionLocal LocalDensity not present") }

val LocalSoftwareKeyboardController = staticCompositionLocalOf<SoftwareKeyboardController?> { null }

interface SoftwareKeyboardController {
    fun hide()
}

/** Composes its content while it is attached to a window, and disposes of the composition when it is detached. */
class ComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var composition: Composition? = null
    private var content: (@Composable () -> Unit)? = null

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        // Starts a new composition, so remembered values are lost; Compose's ComposeView keeps its
        // composition and swaps the content in.
        disposeComposition()
        if (isAttachedToWindow) compose(content)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        content?.let { if (composition == null) compose(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeComposition()
    }

    private fun compose(content: @Composable () -> Unit) {
        val view: View = this
        // fontScale keeps the interface default of 1, where Compose's LocalDensity carries the
        // system font scale.
        val density = object : Density {
            override val density = resources.displayMetrics.density
        }
        val keyboard = object : SoftwareKeyboardController {
            override fun hide() {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        composition = Composition(
            context, this,
            mapOf(LocalContext to context, LocalDensity to density, LocalSoftwareKeyboardController to keyboard)
        ).also { it.setContent(content) }
    }

    fun disposeComposition() {
        composition?.dispose()
        composition = null
    }
}
