/*
 * Declares the two activities that this component fills. DaggerActivityComponent implements both,
 * and CommonInjector.getComponent(activity) builds it.
 */
package velrato.android.common.injection.component

import velrato.android.common.presentation.screen.pro.pricing.view.TelveMexActivity
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity

/**
 * Injects the common layer's activities from the application component.
 */
interface ActivityComponent {
    fun inject(webPageActivity: WebPageActivity)
    fun inject(telveMexActivity: TelveMexActivity)
}
