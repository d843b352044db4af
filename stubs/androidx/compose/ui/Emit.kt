// Stand-in for Compose's layout and drawing (Jetpack Compose is not served): each layout or leaf
// composable emits a plain Android view into the view group of the layout around it, with its
// Modifier's elements applied as size, padding, background, click, focus and description.
package androidx.compose.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.Composition
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Dp

/**
 * Unlike Compose, where each modifier wraps the ones after it, these elements are folded into one
 * view's layout params, padding and background, so their order mostly drops out. A background
 * fills the whole view even when padding comes before it, paddings add up, and the last size given
 * wins, where in Compose the outermost one does.
 */
internal class PaddingElement(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp) : Modifier.Element
internal class SizeElement(val width: Dp? = null, val height: Dp? = null, val fillWidth: Boolean = false, val fillHeight: Boolean = false) : Modifier.Element
internal class AspectRatioElement(val ratio: Float) : Modifier.Element
internal class WeightElement(val weight: Float) : Modifier.Element
internal class AlignElement(val gravity: Int) : Modifier.Element
internal class BackgroundElement(val color: Color, val shape: Shape) : Modifier.Element
internal class ClipElement(val shape: Shape) : Modifier.Element
internal class ShadowElement(val elevation: Dp) : Modifier.Element
internal class DrawBehindElement(val onDraw: DrawScope.() -> Unit) : Modifier.Element
internal class ClickableElement(val onClick: () -> Unit) : Modifier.Element
internal object FocusableElement : Modifier.Element
internal class FocusRequesterElement(val requester: FocusRequester) : Modifier.Element
internal class FocusChangedElement(val onFocusChanged: (FocusState) -> Unit) : Modifier.Element
internal class SemanticsElement(val properties: SemanticsPropertyReceiver.() -> Unit) : Modifier.Element
internal class ProgressElement(val progress: Float) : Modifier.Element

/** The corner radius that a shape draws with; the foundation shapes tell theirs. */
internal interface CornerShape : Shape {
    fun radius(density: Float): Float
}

internal val composition: Composition get() = Composition.current()

internal val currentContext: Context get() = composition.context

/** Adds view to the layout around the caller, laid out and decorated by the modifier. */
internal fun emit(view: View, modifier: Modifier = Modifier) {
    val parent = composition.parents.last()
    (view.parent as? ViewGroup)?.removeView(view)
    parent.addView(view, layoutParams(view, modifier, parent))
}

/** Emits group, then runs content with group as the layout that receives its views. */
internal fun emitGroup(group: ViewGroup, modifier: Modifier, content: () -> Unit) {
    emit(group, modifier)
    within(group, content)
}

/** Runs content with group as the layout that receives its views. */
internal fun within(group: ViewGroup, content: () -> Unit) {
    composition.parents.addLast(group)
    try {
        content()
    } finally {
        composition.parents.removeLast()
    }
}

/** A view that stays the same across passes at the caller's call site. */
internal fun <T : View> rememberView(factory: (Context) -> T): T {
    val context = currentContext
    return remember { factory(context) }
}

private fun layoutParams(view: View, modifier: Modifier, parent: ViewGroup): ViewGroup.LayoutParams {
    val density = view.resources.displayMetrics.density
    fun px(dp: Dp) = (dp.value * density + 0.5f).toInt()
    var width = ViewGroup.LayoutParams.WRAP_CONTENT
    var height = ViewGroup.LayoutParams.WRAP_CONTENT
    var weight = 0f
    var gravity = -1
    var padding = intArrayOf(0, 0, 0, 0)
    var background: Drawable? = null
    val behind = ArrayList<Drawable>()
    val focusListeners = ArrayList<(FocusState) -> Unit>()
    for (element in modifier.elements) {
        when (element) {
            is PaddingElement -> padding = intArrayOf(
                padding[0] + px(element.start), padding[1] + px(element.top),
                padding[2] + px(element.end), padding[3] + px(element.bottom)
            )
            is SizeElement -> {
                element.width?.let { width = px(it) }
                element.height?.let { height = px(it) }
                if (element.fillWidth) width = ViewGroup.LayoutParams.MATCH_PARENT
                if (element.fillHeight) height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            is WeightElement -> weight = element.weight
            is AlignElement -> gravity = element.gravity
            is BackgroundElement -> background = GradientDrawable().apply {
                setColor(element.color.argb)
                cornerRadius = (element.shape as? CornerShape)?.radius(density) ?: 0f
            }
            is ClipElement -> {
                // Compose clips to any shape's outline; here a shape that is not a CornerShape
                // clips to the plain rectangle, with radius 0.
                val radius = (element.shape as? CornerShape)?.radius(density) ?: 0f
                view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(v: View, outline: Outline) = outline.setRoundRect(0, 0, v.width, v.height, radius)
                }
                view.clipToOutline = true
            }
            is ShadowElement -> view.elevation = px(element.elevation).toFloat()
            is DrawBehindElement -> behind.add(DrawScopeDrawable(element.onDraw, density))
            is ClickableElement -> view.setOnClickListener { element.onClick() }
            is FocusableElement -> view.isFocusable = true
            is FocusRequesterElement -> element.requester.view = view
            is FocusChangedElement -> focusListeners.add(element.onFocusChanged)
            is SemanticsElement -> SemanticsPropertyReceiver().apply(element.properties).description?.let {
                view.contentDescription = it
            }
            else -> Unit
        }
    }
    view.setPaddingRelative(padding[0], padding[1], padding[2], padding[3])
    background?.let { behind.add(it) }
    if (behind.isNotEmpty()) view.background = if (behind.size == 1) behind[0] else LayerDrawable(behind.toTypedArray())
    if (focusListeners.isNotEmpty()) {
        view.setOnFocusChangeListener { _, hasFocus ->
            if (Composition.running() == null) focusListeners.forEach { it(FocusState(hasFocus)) }
        }
    }
    return when (parent) {
        is LinearLayout -> LinearLayout.LayoutParams(
            if (weight > 0f && parent.orientation == LinearLayout.HORIZONTAL) 0 else width,
            if (weight > 0f && parent.orientation == LinearLayout.VERTICAL) 0 else height,
            weight
        ).also { if (gravity != -1) it.gravity = gravity }
        is FrameLayout -> FrameLayout.LayoutParams(width, height).also {
            it.gravity = if (gravity != -1) gravity else (parent as? BoxLayout)?.contentGravity ?: -1
        }
        else -> ViewGroup.LayoutParams(width, height)
    }
}

/** A Box: its children sit where its content alignment says, unless they align themselves. */
internal class BoxLayout(context: Context, val contentGravity: Int) : FrameLayout(context)

/** Runs a DrawScope function on the bounds it is drawn in. */
internal class DrawScopeDrawable(private val onDraw: DrawScope.() -> Unit, private val density: Float) : Drawable() {
    override fun draw(canvas: Canvas) {
        val count = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        DrawScope.on(canvas, bounds.width(), bounds.height(), density).onDraw()
        canvas.restoreToCount(count)
    }

    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
