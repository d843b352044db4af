/*
 * Fires a single konfetti burst of 150 squares and circles that fade out within 2.5 seconds.
 */
package velrato.android.virtuagym.domain.extensions

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 * Bursts confetti in the two brand colours (and white) from a line across the view at height [y],
 * spreading upwards and falling back with gravity.
 */
fun KonfettiView.showConfetti(y: Float, primaryColor: Int, accentColor: Int) {
    // width is read at call time, so before layout (width 0) every particle starts at x 0;
    // otherwise the start line spans 0 to width at height y.
    build()
        .addColors(primaryColor, accentColor, 0xFFFFFFFF.toInt())
        .setDirection(200.0, 340.0)
        .setSpeed(4f, 9f)
        .setFadeOutEnabled(true)
        .setTimeToLive(2500L)
        .addShapes(Shape.Square, Shape.Circle)
        .addSizes(Size(10), Size(6, 6f))
        .setPosition(0f, width.toFloat(), y, y)
        .burst(150)
}
