/*
 * Styles the tab indicator and the selected tab's text with the injected primary colour at
 * construction, and skips injection in edit mode.
 */
package velrato.android.common.presentation.widget.tab

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Tabs whose selected tab is marked and written in the club's primary colour.
 */
class BrandAwareTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            setSelectedTabIndicatorColor(primaryColor.color)
            // Unselected tabs use the secondary text colour from the resource retriever; the
            // selected tab uses the primary colour.
            setTabTextColors(resourceRetriever.getColor(R.color.fg_text_secondary), primaryColor.color)
        }
    }
}
