// Stand-in for Compose's shapes (Jetpack Compose is not served): a rounded shape tells its corner radius.
package androidx.compose.foundation.shape

import androidx.compose.ui.CornerShape
import androidx.compose.ui.unit.Dp

class CornerSize(val size: Dp)

// A circle: a corner radius past half of any side, which the drawing clamps to half the shorter side.
val CircleShape = RoundedCornerShape(CornerSize(Dp(10000f)))

class RoundedCornerShape(val corner: CornerSize) : CornerShape {
    constructor(size: Dp) : this(CornerSize(size))

    /** Sizes per corner; the stand-in draws one radius, the largest of them, at every corner. */
    constructor(topStart: Dp = Dp(0f), topEnd: Dp = Dp(0f), bottomEnd: Dp = Dp(0f), bottomStart: Dp = Dp(0f)) :
        this(CornerSize(Dp(maxOf(topStart.value, topEnd.value, bottomEnd.value, bottomStart.value))))

    override fun radius(density: Float) = corner.size.value * density
}
