/*
 * Creates a new Dagger database operation component on each call, wired to the shared application
 * component from CommonInjector.
 */
package velrato.android.activity_core.injection

import velrato.android.activity_core.injection.component.ActivityCoreDatabaseOperationComponent
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.injection.CommonInjector

/** Builds the activity core's database operation component on the application component. */
object ActivityCoreInjector {

    @JvmStatic
    fun databaseOperationComponent(): ActivityCoreDatabaseOperationComponent =
        DaggerActivityCoreDatabaseOperationComponent.builder().apply {
            // Dagger's build() throws if a required component dependency is left unset, so this
            // assignment must come before it.
            applicationComponent = CommonInjector.getApplicationComponent()
        }.build()
}
