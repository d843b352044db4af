/*
 * CommonInjector must hold a ComponentFactory of this class: component() casts its factory to it,
 * and FitnessApplicationModule's provide methods inject through component(). Inside the factory,
 * the application component is built lazily from the fitness module, the brand colours and the
 * app's writable database. The fitness application component is built once on top of it.
 * getComponent(type) always answers with that single fitness component, while getComponent(type,
 * target), viewComponent and obtain make a new object on every call.
 */
package velrato.android.virtuagym.data.injection

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.branding.PrimaryDarkColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.common.injection.component.DaggerApplicationComponent
import velrato.android.common.injection.module.ActivityModule
import velrato.android.common.injection.module.ApplicationModule
import velrato.android.common.injection.module.BrandingModule
import velrato.android.common.injection.module.DatabaseModule
import velrato.android.common.injection.module.ViewModule
import velrato.android.features.achievements.injection.component.AchievementsActivityComponent
import velrato.android.features.achievements.injection.component.AchievementsApplicationComponent
import velrato.android.features.achievements.injection.component.AchievementsViewComponent
import velrato.android.features.achievements.injection.component.DaggerAchievementsActivityComponent
import velrato.android.features.achievements.injection.component.DaggerAchievementsApplicationComponent
import velrato.android.features.achievements.injection.component.DaggerAchievementsViewComponent
import velrato.android.features.habits.injection.component.DaggerHabitActivityComponent
import velrato.android.features.habits.injection.component.DaggerHabitViewComponent
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.features.vod.injection.component.DaggerVideoWorkoutActivityComponent
import velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.component.DaggerFitnessApplicationComponent
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponent
import velrato.android.virtuagym.data.injection.component.FitnessScreenComponent
import velrato.android.virtuagym.data.injection.component.FitnessViewComponent
import velrato.android.virtuagym.domain.access.FitnessSessionHandler
import velrato.android.virtuagym.domain.api.access.requester.FitnessAccessRequester
import velrato.android.virtuagym.domain.api.club.requester.FitnessClubRequester
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester
import velrato.android.virtuagym.domain.cleaner.FitnessCleaner
import velrato.android.virtuagym.domain.prefs.FitnessClubPrefsDataMapper
import kotlin.reflect.KClass

/**
 * Builds the app's components. The Application hands its ComponentFactory to CommonInjector; the
 * fitness component is built on the application component that the factory holds.
 */
object Injector {

    class ComponentFactory(private val application: Virtuagym) : CommonInjector.ComponentFactory,
        CommonInjector.ComponentProvider {

        /**
         * Built on first use, which reads application.database.writableDatabase; later calls share
         * the same graph.
         */
        private val component: ApplicationComponent by lazy {
            DaggerApplicationComponent.Builder().apply {
                applicationModule = FitnessApplicationModule(application)
                brandingModule = BrandingModule(
                    PrimaryColor(BRAND_PRIMARY), PrimaryDarkColor(BRAND_PRIMARY_DARK), AccentColor(BRAND_ACCENT)
                )
                databaseModule = DatabaseModule(application.database.writableDatabase)
            }.build()
        }

        /**
         * Lazy and built once; it depends on component, so asking for it first builds both.
         */
        val fitnessApplicationComponent: FitnessApplicationComponent by lazy {
            DaggerFitnessApplicationComponent.Builder().apply {
                applicationComponent = component
            }.build()
        }

        override fun getApplicationComponent(): ApplicationComponent = component

        /** The fitness component stands for each feature's application component that it extends. */
        override fun getComponent(type: KClass<*>): Any {
            // isInstance lets one object answer for every interface it extends. A request for
            // GpsTrackingApplicationComponent::class gets the fitness component, and an unrelated
            // type throws IllegalArgumentException.
            require(type.isInstance(fitnessApplicationComponent)) { "No component for ${type.simpleName}" }
            return fitnessApplicationComponent
        }

        /**
         * target is used only by the achievements activity and habit view cases. There it must be
         * an Activity or a View, or the cast throws ClassCastException; other types ignore it.
         */
        override fun getComponent(type: KClass<*>, target: Any): Any = when (type) {
            AchievementsActivityComponent::class -> DaggerAchievementsActivityComponent.Builder().apply {
                activityModule = ActivityModule(target as Activity)
                applicationComponent = component
            }.build()
            // Created with no module and no parent graph.
            AchievementsViewComponent::class -> DaggerAchievementsViewComponent.AchievementsViewComponentImpl()
            HabitActivityComponent::class -> DaggerHabitActivityComponent.HabitActivityComponentImpl()
            HabitViewComponent::class -> DaggerHabitViewComponent.Builder().apply {
                applicationComponent = component
                // The module takes the view's context, not the application's.
                viewModule = ViewModule((target as View).context)
            }.build()
            AchievementsApplicationComponent::class -> DaggerAchievementsApplicationComponent.AchievementsApplicationComponentImpl()
            VideoWorkoutActivityComponent::class -> DaggerVideoWorkoutActivityComponent.VideoWorkoutActivityComponentImpl()
            else -> throw IllegalArgumentException("No component for ${type.simpleName}")
        }
    }

    /**
     * The common module with the app's own requesters, session handler, club prefs and cleaner,
     * each injected by the fitness component when the application component first asks for it.
     */
    private class FitnessApplicationModule(context: Virtuagym) : ApplicationModule(context) {

        /**
         * Each provide method creates a new object and injects it through component(), which goes
         * back through CommonInjector. FitnessApplicationComponent has a matching inject method
         * for each of these types.
         */
        override fun provideCleaner() = FitnessCleaner().also { component().inject(it) }

        override fun provideSessionHandler() = FitnessSessionHandler().also { component().inject(it) }

        override fun provideAccessRequester() = FitnessAccessRequester().also { component().inject(it) }

        override fun provideUserRequester() = FitnessUserRequester().also { component().inject(it) }

        override fun provideClubRequester() = FitnessClubRequester().also { component().inject(it) }

        override fun provideClubPrefsDataMapper() = FitnessClubPrefsDataMapper().also { component().inject(it) }
    }

    /** The brand orange of the app's theme (compose/theme), its dark shade and the blue accent. */
    private const val BRAND_PRIMARY = 0xFFFF6106.toInt()
    /**
     * toInt keeps the bits of these values, which as literals exceed Int's range; the leading FF
     * byte is the alpha.
     */
    private const val BRAND_PRIMARY_DARK = 0xFFC43C00.toInt()
    private const val BRAND_ACCENT = 0xFF42A5F5.toInt()

    /**
     * Fails when CommonInjector holds no factory of this class.
     */
    @JvmStatic
    fun component(): FitnessApplicationComponent =
        (CommonInjector.componentFactory as ComponentFactory).fitnessApplicationComponent

    /** The view component of a view (a card, a view holder's item view, a dialog's window). */
    @JvmStatic
    fun viewComponent(view: View): FitnessViewComponent =
        DaggerFitnessViewComponent.Builder().apply {
            // A new component for each call, bound to this view's context. Its parent is
            // CommonInjector's application component, not the fitness one.
            viewModule = ViewModule(view.context)
            applicationComponent = CommonInjector.getApplicationComponent()
        }.build()

    /** Injects an activity of the app, or a fragment with its activity. */
    @JvmStatic
    fun obtain(activity: Activity) = FitnessScreenComponent(activity)

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    @JvmStatic
    fun obtain(fragment: Fragment) = FitnessScreenComponent(fragment.requireActivity())
}
