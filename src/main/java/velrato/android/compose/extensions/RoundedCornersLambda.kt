/*
 * Clips a modifier to a rounded-corner shape whose corner radius is read from a dimension resource
 * during composition.
 */
package velrato.android.compose.extensions

import androidx.annotation.DimenRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource

class RoundedCornersLambda(@DimenRes private val resourceId: Int) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // dimensionResource can only be read in composition, which is why invoke is @Composable.
        return modifier.clip(RoundedCornerShape(dimensionResource(id = resourceId)))
    }
}
