package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard;
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter;
import velrato.android.common.presentation.widget.search.SearchBar;
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton;
import velrato.android.features.habits.presentation.navigation.NavigatorHabits;
import velrato.android.features.habits.presentation.widget.habitplanoverview.presenter.HabitPlanOverviewWidgetPresenter;
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget;
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetContent;
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter;
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter;
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter;
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget;
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus;
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper;
import velrato.android.ui.activity.presentation.screen.training.summary.view.GpsPathMapView;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataBus;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataPresenter;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus;
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor;
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CreateWorkoutDelegateAdapter;
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator;
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.ClientInfoCardPresenter;
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.ClientInfoCard;
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemMapper;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor;
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryDayExternalActivitiesDelegateAdapter;
import velrato.android.virtuagym.presentation.screen.onboarding.level.view.StepSlider;
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileFollowInteractor;
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileLikeInteractor;
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.UserProfileHeaderItemPresenter;
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.UserProfileHeaderView;
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchHeaderItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus;
import velrato.android.virtuagym.presentation.widget.activity.explore.model.ActivitiesExploreItemInteractor;
import velrato.android.virtuagym.presentation.widget.activity.explore.presenter.ActivitiesExploreCardPresenter;
import velrato.android.virtuagym.presentation.widget.activity.explore.view.ActivitiesExploreCard;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter;
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.view.CoachContactInfoCard;
import velrato.android.virtuagym.presentation.widget.card.explore.mindvibe.MindvibeCard;
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus;
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCardItemView;
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog;
import velrato.android.virtuagym.presentation.widget.explore.vod.model.VideoWorkoutExploreInteractor;
import velrato.android.virtuagym.presentation.widget.explore.vod.presenter.VideoWorkoutExplorePresenter;
import velrato.android.virtuagym.presentation.widget.explore.vod.view.VideoWorkoutExploreWidget;
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioBus;
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioInteractor;
import velrato.android.virtuagym.presentation.widget.weekschedule.presenter.WeekScheduleWidgetPresenter;
import velrato.android.virtuagym.presentation.widget.weekschedule.view.GalleLioWidget;

import java.util.Objects;

/**
 * Holds one implementation class per view-scoped component. Each inject method builds fresh
 * collaborators on every call, so two views injected back to back never share a presenter,
 * interactor or mapper unless the value comes from the application component or a static instance.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {

    /**
     * Every graph is assembled from two sources: applicationComponent supplies long-lived values
     * such as colors, converters and the context, and viewModule supplies the host activity and
     * its lifecycle. Both fields must be set before any inject or create method runs, or the first
     * dereference throws a NullPointerException.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;
        public final ViewModule viewModule;

        /**
         * The view gets a new HistoryCardBus on each injection, so a bus is shared only by objects
         * that receive this same reference.
         */
        @Override
        public final void injectHistoryCardItemView(HistoryCardItemView view) {
            view.bus = new HistoryCardBus();
        }

        /**
         * The null checks here and in the other methods turn a null from an application-level
         * getter into an immediate NullPointerException with a fixed message. A null color or
         * retriever therefore fails at injection time instead of later inside the view.
         */
        @Override
        public final void injectCoachContactInfoCard(CoachContactInfoCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            // The presenter is wired completely before card.presenter is assigned, so the card
            // never holds a presenter with unset fields. The dialog factory is set on the card
            // itself, not on the presenter.
            CoachContactInfoPresenter presenter = new CoachContactInfoPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            // Each call builds its own handler, which also builds its own analytics interactor.
            // This presenter shares neither with other views.
            presenter.externalActionHandler = createExternalActionHandler();
            presenter.bus = new CoachDetailsBus();
            card.presenter = presenter;
            card.dialogFactory = getDialogFactory();
        }

        /**
         * The navigator gets the activity from viewModule, so this widget can only be injected
         * inside a component whose module holds an activity.
         */
        @Override
        public final void injectHabitPlanOverviewWidget(HabitPlanOverviewWidget widget) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            HabitPlanOverviewWidgetPresenter presenter = new HabitPlanOverviewWidgetPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            NavigatorHabits habits = new NavigatorHabits();
            habits.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            presenter.navigator = habits;
            presenter.interactor = createHabitInteractor();
            widget.presenter = presenter;
            widget.clubFeatures = providesClubFeatures();
        }

        /**
         * The card gets a new MemberPermissionsRepository on each call, while the coach client
         * repository comes from getCoachClientRepository.
         */
        @Override
        public final void injectClientInfoCard(ClientInfoCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            ClientInfoCardPresenter presenter = new ClientInfoCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            // The result is discarded. The call stays because it runs the same construction as the
            // assigned calls, so any failure in building user details still surfaces at this
            // point.
            createUserDetails();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            presenter.navigator = createNavigator();
            presenter.coachClientRepository = getCoachClientRepository();
            card.presenter = presenter;
            card.accountRepository = new MemberPermissionsRepository();
        }

        /**
         * Builds a complete interactor on each call with its own mapper, user details and activity
         * data mapper. Callers such as injectGalleLioWidget receive a new instance every time.
         */
        public final DiaryEventItemInteractor createDiaryEventItemInteractor() {
            DiaryEventItemInteractor interactor = new DiaryEventItemInteractor();
            interactor.diaryEventItemMapper = new DiaryEventItemMapper();
            interactor.userDetails = createUserDetails();
            // The repository built here is not assigned. The call is kept so that its
            // construction, and any null check inside it, still runs in the same order as before.
            createActivityRepository();
            ActivityDataMapper mapper = new ActivityDataMapper();
            mapper.activityMapper = createActivityMapper();
            interactor.activityDataMapper = mapper;
            return interactor;
        }

        /**
         * This widget gets two presenters: a collection presenter, and an explore presenter that
         * owns the interactor and both item mappers. Each mapper receives its own user details and
         * club features from separate create calls, not one shared object.
         */
        @Override
        public final void injectVideoWorkoutExploreWidget(VideoWorkoutExploreWidget widget) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            VideoWorkoutCollectionPresenter presenter = new VideoWorkoutCollectionPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            createUserDetails();
            widget.presenter = presenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = providesClubFeatures();
            // Both presenters read the lifecycle from the same viewModule, so they are tied to the
            // same host lifecycle.
            VideoWorkoutExplorePresenter explorePresenter = new VideoWorkoutExplorePresenter();
            explorePresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            VideoWorkoutExploreInteractor interactor = new VideoWorkoutExploreInteractor();
            VideoWorkoutVodItemMapper vodItemMapper = new VideoWorkoutVodItemMapper();
            vodItemMapper.clubFeatures = providesClubFeatures();
            vodItemMapper.userDetails = createUserDetails();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            vodItemMapper.resourceRetriever = retriever;
            interactor.vodItemMapper = vodItemMapper;
            VideoWorkoutClubItemMapper clubItemMapper = new VideoWorkoutClubItemMapper();
            // The retriever is fetched and null-checked a second time for the club item mapper. A
            // null from the application component fails on whichever of the two checks runs first.
            ResourceRetriever clubRetriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(clubRetriever, "Cannot return null from a non-@Nullable component method");
            clubItemMapper.resourceRetriever = clubRetriever;
            clubItemMapper.userDetails = createUserDetails();
            clubItemMapper.durationFormatter = createDurationFormatter();
            clubItemMapper.imageLoader = createGlideImageLoader();
            clubItemMapper.activityCalorieCalculator = createActivityCalorieCalculator();
            interactor.clubItemMapper = clubItemMapper;
            explorePresenter.interactor = interactor;
            explorePresenter.analyticsInteractor = createAnalyticsInteractor();
            explorePresenter.navigator = createNavigator();
            explorePresenter.userDetails = createUserDetails();
            widget.explorePresenter = explorePresenter;
        }

        /**
         * The dialog needs three values from the application component, and each is null-checked
         * in this order: accent color, dimension converter, primary color. If several are null,
         * only the first one reported is the accent color.
         */
        @Override
        public final void injectActivityInstructionsDialog(ActivityInstructionsDialog dialog) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            dialog.accentColor = color;
            DimensionConverter converter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
            dialog.dimensionConverter = converter;
            PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            dialog.primaryColor = primaryColor;
        }

        /**
         * Uses the same presenter wiring as the collection part of
         * injectVideoWorkoutExploreWidget, but without the explore presenter.
         */
        @Override
        public final void injectVideoWorkoutCollectionWidget(VideoWorkoutCollectionWidget widget) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            VideoWorkoutCollectionPresenter presenter = new VideoWorkoutCollectionPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            createUserDetails();
            widget.presenter = presenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = providesClubFeatures();
        }

        @Override
        public final void injectSearchBar(SearchBar bar) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            bar.primaryColor = color;
            DimensionConverter converter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
            bar.dimensionConverter = converter;
            SoftKeyboardController controller = applicationComponent.getSoftKeyboardController();
            Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable component method");
            bar.softKeyboardController = controller;
        }

        /**
         * The converter is given the user details built on each call. Holding on to one converter
         * therefore keeps the user details it was created with.
         */
        public final DistanceConverter createDistanceConverter() {
            DistanceConverter converter = new DistanceConverter();
            converter.userDetails = createUserDetails();
            return converter;
        }

        /**
         * Nothing is assigned to the holder. The image loader is still built and the holder is
         * null-checked, so a null holder throws here.
         */
        @Override
        public final void injectExploreSearchHeaderItemViewHolder(ExploreSearchHeaderItemViewHolder holder) {
            createGlideImageLoader();
            Objects.requireNonNull(holder);
        }

        /**
         * The card receives navigation, deeplink handling, analytics and the become-pro controller
         * directly, without a presenter.
         */
        @Override
        public final void injectMindvibeCard(MindvibeCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            card.navigator = createNavigator();
            card.userDetails = createUserDetails();
            card.clubFeatures = providesClubFeatures();
            card.deeplinkHandler = getDeeplinkHandler();
            card.analyticsInteractor = createAnalyticsInteractor();
            card.becomeProController = createBecomeProController();
        }

        /**
         * The y-axis formatter and the delta formatter each get their own DurationFormatter.
         * Likewise, holder.unitSystemConverter and deltaFormatter.unitSystemConverter are two
         * separate instances.
         */
        @Override
        public final void injectProgressDetailGraphItemViewHolder(ProgressDetailGraphItemDelegateAdapter.ViewHolder holder) {
            ChartYAxisDurationFormatter formatter = new ChartYAxisDurationFormatter();
            formatter.durationFormatter = createDurationFormatter();
            holder.yAxisFormatter = formatter;
            holder.valueUnitFormatter = createBodyMetricValueUnitFormatter();
            DeltaValueFormatter deltaFormatter = new DeltaValueFormatter();
            deltaFormatter.durationFormatter = createDurationFormatter();
            deltaFormatter.unitSystemConverter = createBodyMetricUnitSystemConverter();
            holder.deltaValueFormatter = deltaFormatter;
            holder.dateFormatter = new DateFormatter();
            // These two results are discarded. The calls keep the construction order the same as
            // in the other inject methods.
            createUserDetails();
            createAnalyticsInteractor();
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            holder.accentColor = color;
            holder.unitSystemConverter = createBodyMetricUnitSystemConverter();
        }

        /**
         * The map view needs the host activity, so the component's viewModule must provide one.
         */
        @Override
        public final void injectGpsPathMapView(GpsPathMapView view) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            view.primaryColor = color;
            view.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
        }

        /**
         * This formatter depends only on the resource retriever. A null retriever fails on the
         * check below, before any formatter is returned.
         */
        public final DurationFormatter createDurationFormatter() {
            DurationFormatter formatter = new DurationFormatter();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            formatter.resourceRetriever = retriever;
            return formatter;
        }

        /**
         * The primary color is only checked for null and is never stored. A null color still makes
         * this injection fail before the image loader is set.
         */
        @Override
        public final void injectDiaryDayExternalActivitiesViewHolder(DiaryDayExternalActivitiesDelegateAdapter.ViewHolder holder) {
            Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            Objects.requireNonNull(holder);
            holder.imageLoader = createGlideImageLoader();
        }

        @Override
        public final void injectHeartRateZoneInfoBottomSheetContent(HeartRateZoneInfoBottomSheetContent content) {
            content.userDetails = createUserDetails();
        }

        /**
         * The bus is assigned before the accent color check. If the color is null, the holder is
         * left with its bus already set when the exception is thrown.
         */
        @Override
        public final void injectCompactWorkoutActionViewHolder(CreateWorkoutDelegateAdapter.CompactWorkoutActionViewHolder holder) {
            holder.bus = new WorkoutBus();
            Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Follow and like use separate interactors, and each has its own user profile requester
         * built by its own call. The block interactor is created new with no dependencies.
         */
        @Override
        public final void injectUserProfileHeaderView(UserProfileHeaderView view) {
            UserProfileHeaderItemPresenter presenter = new UserProfileHeaderItemPresenter();
            presenter.bus = new UserProfileBus();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            presenter.userDetails = createUserDetails();
            UserProfileFollowInteractor followInteractor = new UserProfileFollowInteractor();
            followInteractor.userProfileRequester = createUserProfileRequester();
            presenter.followInteractor = followInteractor;
            UserProfileLikeInteractor likeInteractor = new UserProfileLikeInteractor();
            likeInteractor.userProfileRequester = createUserProfileRequester();
            presenter.likeInteractor = likeInteractor;
            presenter.navigator = createNavigator();
            presenter.clubFeatures = providesClubFeatures();
            presenter.blockUserInteractor = new BlockUserInteractor();
            view.presenter = presenter;
            view.imageLoader = createGlideImageLoader();
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            view.accentColor = color;
        }

        /**
         * The primary color is checked for null but not stored in the handler. A null color still
         * stops the handler from being built.
         */
        public final ExternalActionHandler createExternalActionHandler() {
            ExternalActionHandler handler = new ExternalActionHandler();
            Context context = applicationComponent.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            handler.context = context;
            Objects.requireNonNull(applicationComponent.getPrimaryColor(), "Cannot return null from a non-@Nullable component method");
            handler.analyticsInteractor = createAnalyticsInteractor();
            return handler;
        }

        /**
         * The widget, the presenter's interactor and the click interactor each receive separately
         * built user details, navigators and club features.
         */
        @Override
        public final void injectGalleLioWidget(GalleLioWidget widget) {
            AccentColor color = this.applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            widget.accentColor = color;
            WeekScheduleWidgetPresenter presenter = new WeekScheduleWidgetPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            GalleLioInteractor interactor = new GalleLioInteractor();
            createUserDetails();
            DiaryVideoWorkoutItemInteractor videoWorkoutItemInteractor = new DiaryVideoWorkoutItemInteractor();
            videoWorkoutItemInteractor.userDetails = createUserDetails();
            videoWorkoutItemInteractor.imageLoader = createGlideImageLoader();
            interactor.videoWorkoutItemInteractor = videoWorkoutItemInteractor;
            interactor.diaryActivityItemRepository = getDiaryActivityItemRepository();
            // Each call builds a new event item interactor, so this widget does not share it with
            // any other caller.
            interactor.eventItemInteractor = createDiaryEventItemInteractor();
            interactor.clubFeatures = providesClubFeatures();
            presenter.galleLioInteractor = interactor;
            DiaryItemClickInteractor itemClickInteractor = new DiaryItemClickInteractor();
            itemClickInteractor.navigator = createNavigator();
            itemClickInteractor.activityRepository = createActivityRepository();
            itemClickInteractor.userDetails = createUserDetails();
            // The dialog factory result is discarded here, so the click interactor receives no
            // dialog factory.
            getDialogFactory();
            presenter.itemClickInteractor = itemClickInteractor;
            presenter.navigator = createNavigator();
            // Only reads the static bus instance. The local variable is never used and nothing is
            // assigned from it.
            Object galleLioBus = GalleLioBus.instance;
            widget.presenter = presenter;
            widget.userDetails = createUserDetails();
            widget.clubFeatures = providesClubFeatures();
        }

        @Override
        public final void injectEditMaxHeartRateDialog(EditMaxHeartRateDialog dialog) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            dialog.accentColor = color;
            DimensionConverter converter = applicationComponent.getDimensionConverter();
            Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
            dialog.dimensionConverter = converter;
            dialog.userDetails = createUserDetails();
        }

        /**
         * The presenter gets its own cardio data bus and player view bus, created new on each
         * call. The activity player bus is only read from its static instance.
         */
        @Override
        public final void injectActivityCardioDataView(ActivityCardioDataView view) {
            ActivityCardioDataPresenter presenter = new ActivityCardioDataPresenter();
            presenter.dialogFactory = getDialogFactory();
            // The velocity unit and the distance unit both come from the application component.
            // Each is null-checked before it reaches the presenter.
            VelocityUnit velocityUnit = this.applicationComponent.getVelocityUnit();
            Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
            presenter.velocityUnit = velocityUnit;
            DistanceUnit distanceUnit = this.applicationComponent.getDistanceUnit();
            Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
            presenter.distanceUnit = distanceUnit;
            presenter.activityCalorieCalculator = createActivityCalorieCalculator();
            ResourceRetriever retriever = this.applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            presenter.resourceRetriever = retriever;
            presenter.cardioDataBus = new ActivityCardioDataBus();
            Object activityPlayerBus = ActivityPlayerBus.instance;
            presenter.playerViewBus = new ActivityPlayerViewBus();
            createUserDetails();
            view.presenter = presenter;
            AccentColor color = this.applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            view.accentColor = color;
            // The view uses the activity UI navigator instead of createNavigator, so it is wired
            // differently from the other views in this component.
            view.navigator = createNavigatorActivityUI();
        }

        @Override
        public final void injectStepSlider(StepSlider slider) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            slider.primaryColor = color;
        }

        /**
         * Builds a complete food app navigator. It nests its own external action handler and
         * general navigator, and it also needs the host activity from viewModule.
         */
        public final FoodAppNavigator createFoodAppNavigator() {
            FoodAppNavigator navigator = new FoodAppNavigator();
            navigator.externalActionHandler = createExternalActionHandler();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            navigator.resourceRetriever = retriever;
            getDialogFactory();
            navigator.navigator = createNavigator();
            navigator.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            navigator.becomeProController = createBecomeProController();
            navigator.userDetails = createUserDetails();
            return navigator;
        }

        /**
         * The item mapper inside the interactor has its own resource retriever, user details and
         * duration formatter, separate from the presenter's analytics and navigator.
         */
        @Override
        public final void injectActivitiesExploreCard(ActivitiesExploreCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
            ActivitiesExploreCardPresenter presenter = new ActivitiesExploreCardPresenter();
            presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            presenter.navigator = createNavigator();
            ActivitiesExploreItemInteractor interactor = new ActivitiesExploreItemInteractor();
            ActivityBrowserItemMapper mapper = new ActivityBrowserItemMapper();
            ResourceRetriever retriever = applicationComponent.getResourceRetriever();
            Objects.requireNonNull(retriever, "Cannot return null from a non-@Nullable component method");
            mapper.resourceRetriever = retriever;
            mapper.userDetails = createUserDetails();
            mapper.durationFormatter = createDurationFormatter();
            interactor.mapper = mapper;
            presenter.interactor = interactor;
            presenter.analyticsInteractor = createAnalyticsInteractor();
            card.presenter = presenter;
            card.clubFeatures = providesClubFeatures();
        }

        /**
         * Only the primary color is injected, and it is null-checked first.
         */
        @Override
        public final void injectBrandAwareFilledSelectionButton(BrandAwareFilledSelectionButton button) {
            PrimaryColor color = applicationComponent.getPrimaryColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            button.primaryColor = color;
        }

        /**
         * Only the accent color is injected, and it is null-checked first.
         */
        @Override
        public final void injectDoubleButtonActionCard(DoubleButtonActionCard card) {
            AccentColor color = applicationComponent.getAccentColor();
            Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
            card.accentColor = color;
        }
    }
}
