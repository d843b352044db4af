/*
 * Displays one remote image full screen, zoomed by pinching and closed by a tap. A
 * ScaleGestureDetector is fed from the image's touch listener and updates the shared scale. The
 * pinched flag links the touch listener to the click listener, so that a pinch never also counts
 * as a tap.
 */
package velrato.android.virtuagym.presentation.screen.imagezoom

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Shows one platform image (its id in "extra_image_id") over the whole screen; pinching zooms it
 * between its own size and four times that, a tap closes the screen.
 */
class ImageZoomActivity : BaseActivity() {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Zoom applied to both axes and kept between 1 and 4. For example, 3.5 times a scaleFactor of
     * 1.5 gives 5.25, which is stored as 4.
     */
    private var scale = 1f

    /**
     * Set by any scale callback during the current gesture and cleared again on each ACTION_DOWN.
     */
    private var pinched = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_zoom)
        Injector.obtain(this).inject(this)

        val image = findViewById<ImageView>(R.id.image_zoom_image)
        imageLoader.getImageUrl(intent.getStringExtra("extra_image_id"), ImageQualityPath.IMAGE_1280_720)?.let {
            imageLoader.builder(it).fitCenter().into(image)
        }

        val scaleDetector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                pinched = true
                scale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
                image.scaleX = scale
                image.scaleY = scale
                return true
            }
        })
        image.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) pinched = false
            scaleDetector.onTouchEvent(event)
            // Once a gesture has pinched, its remaining events become cancels, so the release
            // isn't treated as a click that would close the screen.
            if (pinched) event.action = MotionEvent.ACTION_CANCEL
            false
        }
        image.setOnClickListener { finish() }
    }
}
