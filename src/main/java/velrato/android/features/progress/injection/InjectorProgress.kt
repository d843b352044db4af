/*
 * Builds the progress feature's screens, list view holders and card by hand, setting each lateinit
 * field directly. activityComponent and viewComponent both take the application component from
 * CommonInjector at the moment they are called. The helper Objects builds every dependency fresh
 * on each call, so no two consumers share an instance. Calls nest: bodyMetricRepository builds a
 * BodyMetricMapper, which builds a BodyMetricUnitSystemConverter, which builds its own definition
 * repository and UserDetails.
 */
package velrato.android.features.progress.injection

import android.app.Activity
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter
import velrato.android.common.presentation.widget.graph.TimeFrameFactory
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.injection.component.ProgressViewComponent
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.features.progress.presentation.screen.detail.model.ProgressTrackerDetailInteractor
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import velrato.android.features.progress.presentation.screen.detail.presenter.ProgressTrackerDetailPresenter
import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter
import velrato.android.features.progress.presentation.screen.selector.presenter.ProgressMetricsSelectorPresenter
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity
import velrato.android.features.progress.presentation.widget.card.model.ProgressCardModel
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardBottomBarPresenter
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardPresenter
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard

/**
 * Injects the progress screens and views. The first commit holds no generated component for the
 * screens, so their wiring is written here as the app's components wire the same classes: each
 * gets new objects, the shared ones from the application component. The navigators are the app's
 * Navigator, which the app's screens set on the presenters.
 */
object InjectorProgress {

    /**
     * Returns a new component on every call. Its Objects helper holds nothing but the application
     * component, so two components built for the same activity still produce separate objects.
     */
    @JvmStatic
    fun activityComponent(activity: Activity): ActivityComponent =
        ActivityComponent(CommonInjector.getApplicationComponent(), activity)

    /**
     * Returns the private implementation behind the ProgressViewComponent interface. The list view
     * holders call this from their init blocks, so every holder gets its own component and its own
     * set of formatters and converters.
     */
    @JvmStatic
    fun viewComponent(): ProgressViewComponent = ViewComponent(CommonInjector.getApplicationComponent())

    /**
     * Keeps the activity only for the become-pro controller, whose dialog factory is built with
     * it. Everything else comes from the application component.
     */
    class ActivityComponent(private val applicationComponent: ApplicationComponent, private val activity: Activity) {

        private val objects = Objects(applicationComponent)

        fun inject(selectorActivity: ProgressMetricsSelectorActivity) {
            // The presenter is built here, not by the activity. It gets a definition repository
            // and a new AnalyticsInteractor constructed directly, with no fields assigned here.
            selectorActivity.presenter = ProgressMetricsSelectorPresenter().also {
                it.bodyMetricDefinitionRepository = objects.bodyMetricDefinitionRepository()
                it.analyticsInteractor = AnalyticsInteractor()
            }
            selectorActivity.keyboardController = applicationComponent.getSoftKeyboardController()
        }

        fun inject(detailActivity: ProgressTrackerDetailActivity) {
            // Accent color comes from the application component. The become-pro controller is
            // built with this component's activity for its dialogs.
            detailActivity.accentColor = applicationComponent.getAccentColor()
            detailActivity.becomeProController = objects.becomeProController(activity)
            detailActivity.presenter = ProgressTrackerDetailPresenter().also {
                // The interactor and the presenter are each given their own UserDetails from
                // separate userDetails() calls, so neither holds the other's instance.
                it.detailInteractor = ProgressTrackerDetailInteractor().also { interactor ->
                    interactor.bodyMetricDefinitionRepository = objects.bodyMetricDefinitionRepository()
                    interactor.bodyMetricRepository = objects.bodyMetricRepository()
                    interactor.bodyMetricUnitSystemConverter = objects.bodyMetricUnitSystemConverter()
                    interactor.userDetails = objects.userDetails()
                    interactor.bodyMetricDataMapper = BodyMetricDataMapper()
                }
                // timeFrameSelector() already runs init, so the frame list exists before the
                // presenter reads it. initialize still has to be called for a definition to size
                // the all-time frame.
                it.timeFrameSelector = objects.timeFrameSelector()
                it.userDetails = objects.userDetails()
                it.analyticsInteractor = AnalyticsInteractor()
            }
        }
    }

    /**
     * Private, so callers only see the interface. Each holder or card it injects gets objects no
     * other view shares.
     */
    private class ViewComponent(private val applicationComponent: ApplicationComponent) : ProgressViewComponent {

        private val objects = Objects(applicationComponent)

        override fun injectProgressDetailViewHolder(viewHolder: ProgressDetailListItemDelegateAdapter.ViewHolder) {
            viewHolder.dateFormatter = DateFormatter()
            viewHolder.valueUnitFormatter = objects.bodyMetricValueUnitFormatter()
        }

        override fun injectProgressDetailGraphItemViewHolder(holder: ProgressDetailGraphItemDelegateAdapter.ViewHolder) {
            // The y-axis formatter is built here with its own duration formatter.
            holder.yAxisFormatter = ChartYAxisDurationFormatter().also { it.durationFormatter = objects.durationFormatter() }
            holder.valueUnitFormatter = objects.bodyMetricValueUnitFormatter()
            holder.deltaValueFormatter = objects.deltaValueFormatter()
            holder.dateFormatter = DateFormatter()
            holder.accentColor = applicationComponent.getAccentColor()
            // The graph holder gets its own unit system converter, separate from the ones inside
            // its value and delta formatters.
            holder.unitSystemConverter = objects.bodyMetricUnitSystemConverter()
        }

        override fun injectProgressCard(progressCard: ProgressCard) {
            progressCard.accentColor = applicationComponent.getAccentColor()
            progressCard.presenter = ProgressCardPresenter().also {
                // The card's model gets its own repositories, converter and time frame selector,
                // independent of any the detail screen holds.
                it.model = ProgressCardModel().also { model ->
                    model.bodyMetricMapper = objects.bodyMetricMapper()
                    model.bodyMetricDefinitionRepository = objects.bodyMetricDefinitionRepository()
                    model.bodyMetricRepository = objects.bodyMetricRepository()
                    model.bodyMetricUnitSystemConverter = objects.bodyMetricUnitSystemConverter()
                    model.userDetails = objects.userDetails()
                    model.timeFrameSelector = objects.timeFrameSelector()
                    model.resourceRetriever = applicationComponent.getResourceRetriever()
                }
                it.valueUnitFormatter = objects.bodyMetricValueUnitFormatter()
                it.deltaValueFormatter = objects.deltaValueFormatter()
                it.accentColor = applicationComponent.getAccentColor()
                // The bottom bar presenter is created with no fields assigned here.
                it.bottomBarPresenter = ProgressCardBottomBarPresenter()
            }
            progressCard.userDetails = objects.userDetails()
            // ClubFeatures gets the application context, not the card's own context, plus its own
            // UserDetails.
            progressCard.clubFeatures = ClubFeatures().also {
                it.context = applicationComponent.getApplicationContext()
                it.userDetails = objects.userDetails()
            }
            (progressCard.context as? Activity)?.let { progressCard.becomeProController = objects.becomeProController(it) }
        }
    }

    /** The objects the progress classes share, built anew on each call. */
    private class Objects(private val applicationComponent: ApplicationComponent) {

        /**
         * Each definition repository gets a fresh definition mapper.
         */
        fun bodyMetricDefinitionRepository() = BodyMetricDefinitionRepository().also {
            it.bodyMetricDefinitionMapper = BodyMetricDefinitionMapper()
        }

        /**
         * Each call rebuilds the whole chain: the repository, its BodyMetricMapper, that mapper's
         * unit system converter, and the converter's own definition repository and UserDetails.
         */
        fun bodyMetricRepository() = BodyMetricRepository().also { it.bodyMetricMapper = bodyMetricMapper() }

        fun bodyMetricMapper() = BodyMetricMapper().also { it.unitSystemConverter = bodyMetricUnitSystemConverter() }

        fun timeFrameSelector() = TimeFrameSelector().also {
            // The factory gets the resource retriever before init runs, because init calls
            // getTimeFrames on it.
            it.timeFrameFactory = TimeFrameFactory().also { factory -> factory.resourceRetriever = applicationComponent.getResourceRetriever() }
            it.bodyMetricRepository = bodyMetricRepository()
            it.userDetails = userDetails()
            // init runs last, after the factory is set, because it calls
            // timeFrameFactory.getTimeFrames(0). Called earlier, reading the lateinit factory
            // would throw UninitializedPropertyAccessException.
            it.init()
        }

        fun deltaValueFormatter() = DeltaValueFormatter().also {
            it.durationFormatter = durationFormatter()
            it.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter()
        }

        fun bodyMetricUnitSystemConverter() = BodyMetricUnitSystemConverter().also {
            it.weightConverter = WeightConverter()
            // The distance converter gets its own UserDetails, separate from the one set on the
            // unit system converter two lines below.
            it.distanceConverter = DistanceConverter().also { converter -> converter.userDetails = userDetails() }
            it.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository()
            it.userDetails = userDetails()
        }

        fun bodyMetricValueUnitFormatter() = BodyMetricValueUnitFormatter().also {
            it.durationFormatter = durationFormatter()
            it.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter()
        }

        /**
         * Takes the activity because the dialog factory is built with it. The resource retriever
         * and accent color come from the application component.
         */
        fun becomeProController(activity: Activity) = BecomeProController().also {
            it.resourceRetriever = applicationComponent.getResourceRetriever()
            it.userDetails = userDetails()
            it.dialogFactory = DialogFactory().also { factory ->
                factory.activity = activity
                factory.accentColor = applicationComponent.getAccentColor()
                factory.resourceRetriever = applicationComponent.getResourceRetriever()
            }
        }

        fun durationFormatter() = DurationFormatter().also { it.resourceRetriever = applicationComponent.getResourceRetriever() }

        /**
         * Each call returns a new UserDetails bound to the application context, with its own
         * WeightConverter.
         */
        fun userDetails() = UserDetails().also {
            it.context = applicationComponent.getApplicationContext()
            it.resourceRetriever = applicationComponent.getResourceRetriever()
            it.weightConverter = WeightConverter()
        }
    }
}
