package velrato.android.common.injection.component

import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView
import velrato.android.common.presentation.widget.search.SearchBar

/**
 * Injects the common layer's views from the application component.
 */
interface ViewComponent {
    fun inject(brandAwareRadioButtonView: BrandAwareRadioButtonView)
    fun inject(brandAwareEditText: BrandAwareEditText)
    fun inject(daySelectorWidget: DaySelectorWidget)
    fun inject(searchBar: SearchBar)
}
