package velrato.android.common.presentation.widget.fragment.carousel

import androidx.fragment.app.Fragment
import velrato.android.common.domain.conversion.DimensionConverter

/**
 * A fragment of pages side by side; only its injected member is here yet.
 */
open class CarouselFragment : Fragment() {

    lateinit var dimensionConverter: DimensionConverter
}
