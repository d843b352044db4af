package velrato.android.common.injection

import velrato.android.common.injection.component.ApplicationComponent

/**
 * Hands the application component to the classes that Dagger does not build. The Application sets
 * componentFactory in its onCreate.
 */
object CommonInjector {

    interface ComponentFactory {
        fun getApplicationComponent(): ApplicationComponent
    }

    @JvmStatic
    lateinit var componentFactory: ComponentFactory

    @JvmStatic
    fun getApplicationComponent(): ApplicationComponent = componentFactory.getApplicationComponent()
}
