/*
 * Draws a blurred copy of what lies behind it. BlurPreDrawListener is hooked to the target's tree
 * observer while this view is attached; on detach it is unhooked and all bitmaps and RenderScript
 * objects are freed. Drawing and capturing coordinate through isDrawing and the shared
 * drawingDepth.
 */
package velrato.android.common.presentation.widget.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.renderscript.Allocation
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

/**
 * Shows the part of the target view (the window's root unless set) that lies behind it, blurred.
 * [BlurPreDrawListener] captures and blurs it before each frame of the target tree; this view only
 * draws the result.
 */
class RealtimeBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * 10 dp in pixels for this screen, e.g. 20 px at a density of 2.
     */
    var blurRadius: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
    var downsampleRatio: Float = 4f
    var targetView: View? = null
    var forceInvalidate: Boolean = false

    // The capture state that BlurPreDrawListener keeps between frames.
    var dirty: Boolean = true
    var isDrawing: Boolean = false
    var renderScript: RenderScript? = null
    var blurScript: ScriptIntrinsicBlur? = null
    var inputAllocation: Allocation? = null
    var outputAllocation: Allocation? = null
    var scaledBitmap: Bitmap? = null
    var blurBitmap: Bitmap? = null
    var canvas: Canvas? = null

    private val preDrawListener = BlurPreDrawListener(this)
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val bounds = Rect()

    /**
     * Each reference is nulled after it is freed, so nothing reuses a destroyed allocation or a
     * recycled bitmap. onDraw then draws nothing until blurBitmap is set again.
     */
    fun releaseBitmaps() {
        inputAllocation?.destroy()
        outputAllocation?.destroy()
        inputAllocation = null
        outputAllocation = null
        scaledBitmap?.recycle()
        blurBitmap?.recycle()
        scaledBitmap = null
        blurBitmap = null
        canvas = null
    }

    fun releaseRenderScript() {
        blurScript?.destroy()
        renderScript?.destroy()
        blurScript = null
        renderScript = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Storing the resolved target lets onDetachedFromWindow remove the listener from the same
        // tree observer it was added to.
        val target = targetView ?: rootView
        targetView = target
        target.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before the release, so it no longer runs against freed bitmaps
        // and RenderScript objects.
        targetView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        releaseBitmaps()
        releaseRenderScript()
        super.onDetachedFromWindow()
    }

    override fun draw(canvas: Canvas) {
        // Reached while the target is captured: this view and all drawn after it lie in front of
        // the part to blur, so the capture stops here. Other blur views stay out of any capture.
        if (isDrawing) throw StopException()
        // drawingDepth is shared by all instances, so any capture in progress silences every blur
        // view's drawing.
        if (drawingDepth > 0) return
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        // Stretches the bitmap, whatever its size, over the whole view; the paint's filter flag
        // smooths the scaling.
        val bitmap = blurBitmap ?: return
        bounds.set(0, 0, width, height)
        canvas.drawBitmap(bitmap, null, bounds, paint)
    }

    class StopException : RuntimeException()

    companion object {
        /** How many blur views are capturing their target now. */
        @JvmStatic
        var drawingDepth = 0
    }
}
