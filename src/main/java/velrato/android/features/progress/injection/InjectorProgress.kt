package velrato.android.features.progress.injection

import android.app.Activity
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.selector.presenter.ProgressMetricsSelectorPresenter
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity

/**
 * Injects the progress screens. The first commit holds no generated component for them, so the
 * wiring is written here: each screen gets new objects, the shared ones from the application
 * component.
 */
object InjectorProgress {

    @JvmStatic
    fun activityComponent(activity: Activity): ActivityComponent =
        ActivityComponent(CommonInjector.getApplicationComponent(), activity)

    class ActivityComponent(private val applicationComponent: ApplicationComponent, private val activity: Activity) {

        fun inject(selectorActivity: ProgressMetricsSelectorActivity) {
            selectorActivity.presenter = ProgressMetricsSelectorPresenter().also {
                it.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository()
                it.analyticsInteractor = AnalyticsInteractor()
            }
            selectorActivity.keyboardController = applicationComponent.getSoftKeyboardController()
        }

        private fun bodyMetricDefinitionRepository() = BodyMetricDefinitionRepository().also {
            it.bodyMetricDefinitionMapper = BodyMetricDefinitionMapper()
        }

        private fun userDetails() = UserDetails().also {
            it.context = applicationComponent.getApplicationContext()
            it.resourceRetriever = applicationComponent.getResourceRetriever()
            it.weightConverter = WeightConverter()
        }
    }
}
