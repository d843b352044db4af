/*
 * A fragment passes itself to the inject method for its type to have its dependencies filled;
 * onStart and onStop take no argument and return nothing.
 */
package velrato.android.common.injection.component

import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment

/**
 * Injects the common layer's fragments from the application component.
 */
interface FragmentComponent {
    fun onStart()
    fun onStop()
    fun injectFilterOptionFragment(bottomSheetFilterOptionFragment: BottomSheetFilterOptionFragment)
    fun injectCarouselFragment(carouselFragment: CarouselFragment)
}
