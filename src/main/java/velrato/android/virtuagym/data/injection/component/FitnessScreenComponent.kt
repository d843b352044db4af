/*
 * Builds objects for a screen by reflection, resolving each type anew on every request. Nothing is
 * cached, so two fields of one type get two lookups. inject walks the target's class chain and
 * fills each @Inject field through instance. instance tries, in order, the activity, its
 * lifecycle, provider methods on the component and module objects, the static navigator factories,
 * the Navigator fallback and finally a constructor. Parameters of providers and constructors are
 * resolved the same way, and a constructed object is injected in turn.
 */
package velrato.android.virtuagym.data.injection.component

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.module.ViewModule
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideProNavigatorFactory
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule
import velrato.android.virtuagym.presentation.navigation.Navigator
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import javax.inject.Inject

/**
 * Injects the app's activities and fragments. The first commit holds no generated component for
 * them, so their graph is followed when a screen asks for it, by the rules the generated ones use:
 * the activity (and its lifecycle) stand for themselves; a type that the application components or
 * the view modules provide comes from there; a navigator interface is the app's Navigator; any
 * other class is made with its constructor and gets its own injected fields. Nothing is kept
 * between two screens.
 */
class FitnessScreenComponent(private val activity: Activity) {

    /**
     * Order matters: the first provider with a public method returning exactly the requested type
     * wins, so the application components shadow the modules listed after them.
     */
    private val providers: List<Any> = listOf(
        Injector.component(), CommonInjector.getApplicationComponent(), ViewModule(activity),
        FitnessLibraryNavigationModule(), FitnessProgressModule()
    )

    /**
     * These classes are never instantiated; only their static methods are called.
     */
    private val staticProviders: List<Class<*>> = listOf(
        FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory::class.java,
        FitnessLibraryNavigationModule_ProvideProNavigatorFactory::class.java,
        FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory::class.java
    )

    fun inject(target: Any) {
        var type: Class<*>? = target.javaClass
        // Stops at Object, so superclass fields are filled too, after the subclass's own; private
        // fields work because each is made accessible first.
        while (type != null && type != Any::class.java) {
            type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) && !Modifier.isStatic(it.modifiers) }
                .forEach {
                    it.isAccessible = true
                    it.set(target, instance(it.type))
                }
            type = type.superclass
        }
    }

    private fun instance(type: Class<*>): Any {
        // A field typed as Activity, as the activity's own class or as an interface it implements
        // gets this very activity.
        if (type.isInstance(activity)) return activity
        // Requires the activity to be a LifecycleOwner, or the cast throws ClassCastException.
        if (type == Lifecycle::class.java) return (activity as LifecycleOwner).lifecycle
        providers.forEach { provider ->
            provider.javaClass.methods.firstOrNull { it.provides(type) }?.let { return call(it, provider) }
        }
        staticProviders.forEach { factory ->
            factory.methods.firstOrNull { Modifier.isStatic(it.modifiers) && it.provides(type) }?.let { method ->
                return method.invoke(null, *method.parameterTypes.map { instanceOrModule(it) }.toTypedArray())
            }
        }
        // The libraries' other navigator interfaces are the app's Navigator too.
        if (type.isInterface && type.isAssignableFrom(Navigator::class.java)) return instance(Navigator::class.java)
        val constructor = type.declaredConstructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }
            ?: type.getDeclaredConstructor()
        constructor.isAccessible = true
        return constructor.newInstance(*constructor.parameterTypes.map { instance(it) }.toTypedArray())
            .also { inject(it) }
    }

    /**
     * A factory method may take the module itself as a parameter; the object already in providers
     * is passed rather than a newly built one.
     */
    private fun instanceOrModule(type: Class<*>): Any = providers.firstOrNull { type.isInstance(it) } ?: instance(type)

    /**
     * A provider returning null becomes an IllegalStateException naming the method and the wanted
     * type, instead of a null field.
     */
    private fun call(method: Method, provider: Any): Any =
        method.invoke(provider, *method.parameterTypes.map { instance(it) }.toTypedArray())
            ?: throw IllegalStateException("${method.name} provided no ${method.returnType.simpleName}")

    // An inject method that hands back its argument (injectPlanDefinitionRepository) provides nothing.
    private fun Method.provides(type: Class<*>) = returnType == type && declaringClass != Any::class.java && type !in parameterTypes
}
