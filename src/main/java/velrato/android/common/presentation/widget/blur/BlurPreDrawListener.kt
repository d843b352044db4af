package velrato.android.common.presentation.widget.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.ViewTreeObserver
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RSRuntimeException
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

/**
 * This class listens to the target view draw calls and perform the blur method.
 * So, this pre draw listener avoids that the blur view starts its own draw calls.
 */
class BlurPreDrawListener(private val view: RealtimeBlurView) : ViewTreeObserver.OnPreDrawListener {

    private var adjustedSampleRatio: Float? = null

    /**
     * Runs before every frame of the target tree. Each pass redraws the target view behind this
     * view into a small bitmap and blurs it.
     */
    override fun onPreDraw(): Boolean {
        val locations = IntArray(2)
        var oldBmp = view.blurBitmap
        val decor = view.targetView
        if (decor != null && view.isShown) {
            val params: Boolean = run prepare@{
                if (view.blurRadius != 0f &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    /*
                     * BlurBitmap should resize also for make it full-screen, deleting the old one to release memory
                     */
                    var sampleRatio = adjustedSampleRatio ?: view.downsampleRatio
                    // The radius and sample ratio are recomputed only when the view is marked
                    // dirty or RenderScript has just been created. Otherwise the sample ratio
                    // computed at the last recomputation is used as is.
                    if (view.dirty || view.renderScript == null) {
                        if (view.renderScript == null) {
                            try {
                                val renderScript = RenderScript.create(view.context)
                                view.renderScript = renderScript
                                view.blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                            } catch (e: RSRuntimeException) {
                                /*
                                 * Instead of crashing the app we catch the RenderScript exception, release all
                                 * resources and report that the blur can't be prepared
                                 */
                                view.releaseRenderScript()
                                return@prepare false
                            }

                        }
                        view.dirty = false
                        sampleRatio = view.downsampleRatio
                        // ScriptIntrinsicBlur accepts radii only up to 25. A larger radius is
                        // traded for more downsampling instead. For example, blurRadius 100 with
                        // downsampleRatio 2 gives radius 50, so sampleRatio becomes 2 * 50 / 25 =
                        // 4 and radius becomes 25.
                        var radius = view.blurRadius / sampleRatio
                        if (radius > 25) {
                            sampleRatio = sampleRatio * radius / 25
                            radius = 25f
                        }
                        view.blurScript!!.setRadius(radius)
                        adjustedSampleRatio = sampleRatio
                    }
                    val width = view.width
                    val height = view.height
                    // Never below 1, so a zero-sized or tiny view still gets a 1x1 bitmap. For
                    // example, width 1080 with sampleRatio 4 gives 270.
                    val scaledWidth: Int = Math.max(1, (width / sampleRatio).toInt())
                    val scaledHeight: Int = Math.max(1, (height / sampleRatio).toInt())
                    if (view.canvas != null) {
                        // to avoid useless resizing or useless cycles and memory footprint
                        if (view.blurBitmap?.width == scaledWidth && view.blurBitmap?.height == scaledHeight) return@prepare true
                        // exist, but need to be resized to a different size (e.g. on view start)
                    }
                    //
                    // Here the bitmap sizes are resolved, I can release old bitmap and canvas
                    //
                    view.releaseBitmaps()
                    try {
                        view.scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                        if (view.scaledBitmap != null) {
                            view.canvas = Canvas(view.scaledBitmap!!)
                            view.inputAllocation = Allocation.createFromBitmap(view.renderScript, view.scaledBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
                            view.outputAllocation = Allocation.createTyped(view.renderScript, view.inputAllocation!!.type)
                            view.blurBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                            //
                            // Now blurBitmap and its internal buffer is created
                            //
                            if (view.blurBitmap != null) return@prepare true
                        }
                    } catch (e: Throwable) {
                        // IllegalArgumentException extends RuntimeException
                        // RSRuntimeException extends RuntimeException
                        // CatchAll Strategy: any failure while creating the buffers releases them below
                    }
                    // Reached when any buffer could not be created. Partial buffers are released
                    // and false skips drawing for this frame.
                    view.releaseBitmaps()
                    false
                } else {
                    //
                    // Blur is disabled, or we are not in the right Android version
                    //
                    view.releaseBitmaps()
                    view.releaseRenderScript()
                    false
                }
            }
            if (params) {

                // false positive of this statement doesn't impact on the execution
                val differentBitmap = view.blurBitmap != oldBmp

                // Calculate the offset between this view and the target view
                decor.getLocationOnScreen(locations)
                // rx/ry are this view's screen position relative to the target view. With the
                // target at (0, 0) and this view at (0, 200), ry is 200.
                val x = -locations[0]
                val y = -locations[1]
                view.getLocationOnScreen(locations)
                val rx = x + locations[0]
                val ry = y + locations[1]
                val saveCount = view.canvas!!.save()
                // Both flags are undone in finally, so an exception thrown while drawing never
                // leaves them set.
                view.isDrawing = true
                RealtimeBlurView.drawingDepth++
                try {
                    // Maps view pixels onto the downsampled bitmap. A 1080 px wide view drawn into
                    // a 270 px bitmap scales by 0.25.
                    view.canvas!!.scale(1.0f * view.scaledBitmap!!.width / view.width, 1.0f * view.scaledBitmap!!.height / view.height)
                    // Shifts the target's content so the part behind this view lands at the bitmap
                    // origin.
                    view.canvas!!.translate(-rx.toFloat(), -ry.toFloat())
                    // The background is painted first so content drawn next sits on top of it.
                    if (decor.background != null) decor.background.draw(view.canvas!!)
                    decor.draw(view.canvas)
                } catch (e: RealtimeBlurView.StopException) {
                    // StopException may be thrown during the draw call; drawing simply stops here
                } finally {
                    view.isDrawing = false
                    RealtimeBlurView.drawingDepth--
                    view.canvas!!.restoreToCount(saveCount)
                }

                //
                //
                // Process the blur on another bitmap
                //
                //
                val input = view.scaledBitmap
                oldBmp = view.blurBitmap
                // The scaled capture goes in and the blurred result is copied into blurBitmap,
                // which is then ready to draw.
                view.inputAllocation!!.copyFrom(input)
                view.blurScript!!.setInput(view.inputAllocation)
                view.blurScript!!.forEach(view.outputAllocation)
                view.outputAllocation!!.copyTo(oldBmp)
                //
                //
                // Blur completed and copied into ready to use bitmap
                //
                //
                if (differentBitmap || view.forceInvalidate) view.invalidate()
            }
        }
        // Always true, so the frame is never cancelled, even when blurring is skipped.
        return true
    }
}
