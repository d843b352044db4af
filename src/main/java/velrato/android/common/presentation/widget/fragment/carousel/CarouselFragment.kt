/*
 * An open Fragment base class. Its DimensionConverter is field-injected, so it is set only after
 * an injector has run on the instance.
 */
package velrato.android.common.presentation.widget.fragment.carousel

import androidx.fragment.app.Fragment
import velrato.android.common.domain.conversion.DimensionConverter
import javax.inject.Inject

/**
 * A fragment of pages side by side; only its injected member is here yet.
 */
open class CarouselFragment : Fragment() {

    @Inject
    lateinit var dimensionConverter: DimensionConverter
}
