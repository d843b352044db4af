/*
 * Builds a new Dagger component on every call and wires it to the application component from
 * CommonInjector. The caller adds what that component needs: its activity, its fragment, or a
 * ViewModule made from its view's context. The caller then passes itself to one of the component's
 * inject methods, as FilterMuscleGroupBottomSheetFragment does in onViewCreated.
 */
package velrato.android.ui.activity.injection

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.module.ViewModule
import velrato.android.ui.activity.injection.component.ActivityUIActivityComponent
import velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
import velrato.android.ui.activity.injection.component.ActivityUIViewComponent
import velrato.android.ui.activity.injection.component.DaggerActivityUIActivityComponent
import velrato.android.ui.activity.injection.component.DaggerActivityUIFragmentComponent
import velrato.android.ui.activity.injection.component.DaggerActivityUIViewComponent

/**
 * Builds the activity UI module's components on the application component, for the screen, the
 * fragment or the view that injects itself.
 */
object InjectorActivityUI {

    @JvmStatic
    fun getComponent(activity: Activity): ActivityUIActivityComponent =
        DaggerActivityUIActivityComponent.Builder().apply {
            applicationComponent = CommonInjector.getApplicationComponent()
            this.activity = activity
        }.build()

    /**
     * This is internal because ActivityUIFragmentComponent is internal, and a public function may
     * not expose it.
     */
    @JvmStatic
    internal fun getComponent(fragment: Fragment): ActivityUIFragmentComponent =
        DaggerActivityUIFragmentComponent.Builder().apply {
            applicationComponent = CommonInjector.getApplicationComponent()
            this.fragment = fragment
        }.build()

    /**
     * No activity is given here, only the view's context, so everything this component provides is
     * built from that context.
     */
    @JvmStatic
    fun getComponent(view: View): ActivityUIViewComponent =
        DaggerActivityUIViewComponent.Builder().apply {
            applicationComponent = CommonInjector.getApplicationComponent()
            viewModule = ViewModule(view.context)
        }.build()
}
