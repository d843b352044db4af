/*
 * Holds the one componentFactory that the app sets, and builds components from its application
 * component. Each call to getComponent, get or getViewComponent builds a new component, so nothing
 * is cached between callers. Every path reads componentFactory first and throws until it is set.
 * The apply blocks fill the public builder fields that build() then checks.
 */
package velrato.android.common.injection

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import velrato.android.common.injection.component.ActivityComponent
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.common.injection.component.DaggerActivityComponent
import velrato.android.common.injection.component.DaggerFragmentComponent
import velrato.android.common.injection.component.FragmentComponent
import velrato.android.common.injection.component.DaggerViewComponent
import velrato.android.common.injection.component.ViewComponent
import kotlin.reflect.KClass

/**
 * Hands the application component to the classes that Dagger does not build. The Application sets
 * componentFactory in its onCreate.
 */
object CommonInjector {

    /**
     * getApplicationComponent forwards to this on every call, so whether one component is shared
     * is decided by the implementation.
     */
    interface ComponentFactory {
        fun getApplicationComponent(): ApplicationComponent
    }

    /** Hands out the app's component that a feature's component interface stands for. */
    interface ComponentProvider {
        /**
         * Returns Any, so the caller casts to the interface it asked for, and a mismatch fails at
         * that cast.
         */
        fun getComponent(type: KClass<*>): Any

        /** A feature's activity or view component, for the activity or view that it injects. */
        fun getComponent(type: KClass<*>, target: Any): Any
    }

    /**
     * Because it is lateinit, any read before the Application sets it throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var componentFactory: ComponentFactory

    /** The app's ComponentFactory is its ComponentProvider too. */
    @JvmStatic
    fun getComponentProvider(): ComponentProvider = componentFactory as ComponentProvider

    @JvmStatic
    fun getApplicationComponent(): ApplicationComponent = componentFactory.getApplicationComponent()

    /**
     * Injects a fragment of the common layer from the application component. The fragments that
     * come here hold no injected members yet, so injecting only checks that the app is set up.
     */
    /** Injects an activity of the common layer, with the activity itself for the parts that need it. */
    @JvmStatic
    fun getComponent(activity: Activity): ActivityComponent =
        DaggerActivityComponent.Builder().apply {
            // Both fields are required; build() throws if either is missing.
            applicationComponent = getApplicationComponent()
            this.activity = activity
        }.build()

    @JvmStatic
    fun get(fragment: Fragment): FragmentComponent =
        DaggerFragmentComponent.Builder().apply { applicationComponent = getApplicationComponent() }.build()

    @JvmStatic
    fun getViewComponent(view: View): ViewComponent =
        DaggerViewComponent.Builder().apply { applicationComponent = getApplicationComponent() }.build()

    @JvmStatic
    fun fromFragment(fragment: Fragment): FragmentInjector = FragmentInjector(fragment)

    class FragmentInjector(private val fragment: Fragment) {
        fun inject() {
            getApplicationComponent()
        }
    }
}
