package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.VelocityUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.usercompact.response.UserCompactApiResponseParser;
import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester;
import velrato.android.common.domain.api.userprofile.response.UserProfileApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.branding.PrimaryDarkColor;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.usercompact.UserCompactMapper;
import velrato.android.common.domain.model.userprofile.UserProfileMapper;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesAppCompatActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.dialog.UserHeightDialogFragment;
import velrato.android.common.presentation.dialog.UserWeightDialogFragment;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.permission.PermissionChecker;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget;
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController;
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText;
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu;
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout;
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor;
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor;
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoCommandFactory;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController;
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController;
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus;
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory;
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController;
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog;
import velrato.android.features.heartrate.presentation.widget.fitzonepromotion.FitzonePromotionView;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView;
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.TrainingDetailsButtonDelegateAdapter;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder;
import velrato.android.virtuagym.domain.model.connection.googlefit.GoogleFit;
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardUserItemViewHolder;
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeViewHolder;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard;
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactItemPresenter;
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.model.GoogleFitConnectionOverviewModel;
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.ConnectionDeviceOverviewModel;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidget;
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.DevicesConnectionsWidgetPresenter;
import velrato.android.virtuagym.presentation.screen.home.me.view.pro.ProPromotionCard;
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus;
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayItemViewHolder;
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemRepository;
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanMapper;
import velrato.android.virtuagym.presentation.widget.card.productscard.presenter.HomeMeProductsCardPresenter;
import velrato.android.virtuagym.presentation.widget.card.productscard.view.HomeMeProductsCard;
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.OnyxSeDeviceScannerDialog;

import java.util.Objects;

/**
 * Component holding every field-injection entry point for fitness views. Each inject method
 * assigns the target's fields directly, so those fields must stay non-private and be named exactly
 * as assigned here, or the build breaks.
 */
@DaggerGenerated
public final class DaggerFitnessViewComponent {
    /**
     * Two references are kept: applicationComponent supplies app-wide objects (context, colours,
     * converters, units) and viewModule supplies the hosting activity, AppCompatActivity and
     * lifecycle. Views injected here belong to that one host, so this component should not outlive
     * it.
     */
    public static final class FitnessViewComponentImpl implements FitnessViewComponent {
        public final ApplicationComponent applicationComponent;

        public final ViewModule viewModule;

        @Override
        public final void injectActivityCalendarDayViewHolder(ActivityCalendarDayViewHolder activityCalendarDayViewHolder) {
            activityCalendarDayViewHolder.activityCalendarPageBus = new ActivityCalendarPageBus();
            activityCalendarDayViewHolder.clubFeatures = provideClubFeatures();
            // The returned UserDetails is discarded, so this call only builds an instance.
            // Removing it changes no field on the view holder, but it would also skip the
            // context/resourceRetriever null checks inside createUserDetails.
            createUserDetails();
            Context context = applicationComponent.context();
            // Every value from applicationComponent is null-checked before use. A null makes the
            // inject call fail at once with NullPointerException, rather than leaving a field
            // unset to fail later when it is read.
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            activityCalendarDayViewHolder.context = context;
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            activityCalendarDayViewHolder.accentColor = accentColor;
        }

        /**
         * Builds a fresh presenter and interactor for each view. The view's own userDetails and
         * the interactor's userDetails come from separate createUserDetails calls, so they are
         * different objects.
         */
        @Override
        public final void injectActivityDetailHistoryView(ActivityDetailHistoryView activityDetailHistoryView) {
            ActivityDetailHistoryPresenter activityDetailHistoryPresenter = new ActivityDetailHistoryPresenter();
            // The lifecycle comes from viewModule, so the presenter is tied to the host activity's
            // lifecycle, not the application's.
            activityDetailHistoryPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            ActivityHistoryInteractor activityHistoryInteractor = new ActivityHistoryInteractor();
            activityHistoryInteractor.activityRepository = createActivityRepository();
            activityHistoryInteractor.userDetails = createUserDetails();
            activityDetailHistoryPresenter.activityHistoryInteractor = activityHistoryInteractor;
            activityDetailHistoryPresenter.navigatorActivityUI = createNavigatorActivityUI();
            activityDetailHistoryView.presenter = activityDetailHistoryPresenter;
            activityDetailHistoryView.userDetails = createUserDetails();
            activityDetailHistoryView.durationFormatter = createDurationFormatter();
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            activityDetailHistoryView.primaryColor = primaryColor;
        }

        @Override
        public final void injectBrandAwareEditText(BrandAwareEditText brandAwareEditText) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            brandAwareEditText.accentColor = accentColor;
        }

        @Override
        public final void injectBrandAwareFabMenu(BrandAwareFabMenu brandAwareFabMenu) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            brandAwareFabMenu.accentColor = accentColor;
        }

        @Override
        public final void injectBrandAwareRaisedButton(BrandAwareRaisedButton brandAwareRaisedButton) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            brandAwareRaisedButton.accentColor = accentColor;
        }

        @Override
        public final void injectBrandAwareTabLayout(BrandAwareTabLayout brandAwareTabLayout) {
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            brandAwareTabLayout.primaryColor = primaryColor;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            brandAwareTabLayout.resourceRetriever = resourceRetriever;
        }

        /**
         * Only shared helpers are used here; no colour is pulled from applicationComponent.
         */
        @Override
        public final void injectChallengeLeaderboardUserItemViewHolder(ChallengeLeaderboardUserItemViewHolder challengeLeaderboardUserItemViewHolder) {
            challengeLeaderboardUserItemViewHolder.imageLoader = createImageLoader();
            challengeLeaderboardUserItemViewHolder.navigator = createNavigator();
            challengeLeaderboardUserItemViewHolder.userDetails = createUserDetails();
        }

        @Override
        public final void injectChallengeViewHolder(ChallengeViewHolder challengeViewHolder) {
            challengeViewHolder.imageLoader = createImageLoader();
            // The accent colour is checked for null but never assigned. The call still makes
            // injection fail fast if the application component has no accent colour.
            Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
            challengeViewHolder.durationFormatter = createDurationFormatter();
        }

        @Override
        public final void injectClubContactCard(ClubContactCard clubContactCard) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            clubContactCard.accentColor = accentColor;
            ClubContactItemPresenter clubContactItemPresenter = new ClubContactItemPresenter();
            clubContactItemPresenter.navigator = createNavigator();
            clubContactItemPresenter.userDetails = createUserDetails();
            clubContactItemPresenter.externalActionHandler = createExternalActionHandler();
            clubContactItemPresenter.clubFeatures = provideClubFeatures();
            clubContactCard.presenter = clubContactItemPresenter;
            clubContactCard.imageLoader = createImageLoader();
            clubContactCard.dialogFactory = getDialogFactory();
        }

        @Override
        public final void injectContentBaseWidget(ContentBaseWidget contentBaseWidget) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            contentBaseWidget.accentColor = accentColor;
        }

        /**
         * Builds the largest graph in this class: a presenter, a connection overview model and a
         * device overview model with one object per supported device, plus a Google Fit model. All
         * of it is rebuilt every time a DevicesConnectionsWidget is injected.
         */
        @Override
        public final void injectDevicesConnectionsWidget(DevicesConnectionsWidget devicesConnectionsWidget) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            devicesConnectionsWidget.accentColor = accentColor;
            DevicesConnectionsWidgetPresenter devicesConnectionsWidgetPresenter = new DevicesConnectionsWidgetPresenter();
            devicesConnectionsWidgetPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            devicesConnectionsWidgetPresenter.navigator = createNavigator();
            ConnectionOverviewModel connectionOverviewModel = new ConnectionOverviewModel();
            ConnectionDeviceOverviewModel connectionDeviceOverviewModel = new ConnectionDeviceOverviewModel();
            // This result and the provideClubFeatures result further down are discarded. They only
            // run those factories and their null checks.
            createUserDetails();
            connectionDeviceOverviewModel.neoHealthOnyx = createNeoHealthOnyx();
            connectionDeviceOverviewModel.neoHealthOnyxSe = createNeoHealthOnyxSe();
            connectionDeviceOverviewModel.neoHealthGo = createNeoHealthGo();
            connectionDeviceOverviewModel.neoHealthBeat = createNeoHealthBeat();
            connectionDeviceOverviewModel.neoHealthPulse = createNeoHealthPulse();
            connectionDeviceOverviewModel.polarDevice = createPolarDevice();
            connectionDeviceOverviewModel.garminDevice = createGarminDevice();
            connectionDeviceOverviewModel.myzoneDevice = createMyzoneDevice();
            connectionDeviceOverviewModel.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            provideClubFeatures();
            // createBluetoothDeviceBondInteractor builds several device controllers and an
            // AnalyticsInteractor of its own, so this single line adds a sizeable subgraph.
            connectionDeviceOverviewModel.bluetoothDeviceBondInteractor = createBluetoothDeviceBondInteractor();
            // Only checks that a context exists; the value is not stored on the device overview
            // model.
            Objects.requireNonNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
            connectionOverviewModel.connectionDeviceOverviewModel = connectionDeviceOverviewModel;
            GoogleFitConnectionOverviewModel googleFitConnectionOverviewModel = new GoogleFitConnectionOverviewModel();
            GoogleFit googleFit = new GoogleFit();
            googleFit.clubFeatures = provideClubFeatures();
            googleFit.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            googleFit.resourceRetriever = resourceRetriever;
            // The PermissionChecker gets the application context, not the activity context, so it
            // does not hold a reference to the host activity.
            PermissionChecker permissionChecker = new PermissionChecker();
            Context applicationContext = applicationComponent.applicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            permissionChecker.context = applicationContext;
            googleFit.permissionChecker = permissionChecker;
            googleFitConnectionOverviewModel.googleFit = googleFit;
            connectionOverviewModel.googleFitConnectionOverviewModel = googleFitConnectionOverviewModel;
            devicesConnectionsWidgetPresenter.connectionOverviewModel = connectionOverviewModel;
            devicesConnectionsWidgetPresenter.userDetails = createUserDetails();
            devicesConnectionsWidget.presenter = devicesConnectionsWidgetPresenter;
            devicesConnectionsWidget.dialogFactory = getDialogFactory();
        }

        @Override
        public final void injectFitzonePromotionView(FitzonePromotionView fitzonePromotionView) {
            fitzonePromotionView.userDetails = createUserDetails();
            fitzonePromotionView.imageLoader = createImageLoader();
        }

        /**
         * Injects nothing into the dialog. It only fails fast if the accent colour is null.
         */
        @Override
        public final void injectHabitCompletedDialog(HabitCompletedDialog habitCompletedDialog) {
            Objects.requireNonNull(applicationComponent.accentColor(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public final void injectHomeMeProductsCard(HomeMeProductsCard homeMeProductsCard) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            homeMeProductsCard.accentColor = accentColor;
            HomeMeProductsCardPresenter homeMeProductsCardPresenter = new HomeMeProductsCardPresenter();
            homeMeProductsCardPresenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
            homeMeProductsCardPresenter.clubMemberCreditApiRequester = getClubMemberCreditApiRequester();
            homeMeProductsCardPresenter.userDetails = createUserDetails();
            // The coach-client repository and the club features built here are discarded. The
            // card's clubFeatures is filled by a separate call further down.
            getCoachClientRepository();
            provideClubFeatures();
            homeMeProductsCardPresenter.deeplinkHandler = getDeeplinkHandler();
            homeMeProductsCardPresenter.clubMemberCreditMapper = new ClubMemberCreditMapper();
            homeMeProductsCard.presenter = homeMeProductsCardPresenter;
            homeMeProductsCard.userDetails = createUserDetails();
            homeMeProductsCard.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void injectOnyxSeDeviceScannerDialog(OnyxSeDeviceScannerDialog onyxSeDeviceScannerDialog) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            onyxSeDeviceScannerDialog.accentColor = accentColor;
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Objects.requireNonNull(dimensionConverter, "Cannot return null from a non-@Nullable component method");
            onyxSeDeviceScannerDialog.dimensionConverter = dimensionConverter;
            onyxSeDeviceScannerDialog.neoHealthOnyxSeController = createNeoHealthOnyxSeController();
            // This PermissionRequester is given the host activity but is never assigned to the
            // dialog, so it goes out of scope when this method returns.
            PermissionRequester permissionRequester = new PermissionRequester();
            permissionRequester.activity = ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
        }

        @Override
        public final void injectProPromotionCard(ProPromotionCard proPromotionCard) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            proPromotionCard.accentColor = accentColor;
            proPromotionCard.navigator = createNavigator();
            proPromotionCard.userDetails = createUserDetails();
            proPromotionCard.clubFeatures = provideClubFeatures();
            PrimaryColor primaryColor = applicationComponent.primaryColor();
            Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
            proPromotionCard.primaryColor = primaryColor;
            PrimaryDarkColor primaryDarkColor = applicationComponent.primaryDarkColor();
            Objects.requireNonNull(primaryDarkColor, "Cannot return null from a non-@Nullable component method");
            proPromotionCard.primaryDarkColor = primaryDarkColor;
        }

        @Override
        public final void injectStrengthSetRowView(StrengthSetRowView strengthSetRowView) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            strengthSetRowView.accentColor = accentColor;
            SoftKeyboardController softKeyboardController = applicationComponent.softKeyboardController();
            Objects.requireNonNull(softKeyboardController, "Cannot return null from a non-@Nullable component method");
            strengthSetRowView.softKeyboardController = softKeyboardController;
            strengthSetRowView.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
        }

        @Override
        public final void injectTouchWorkoutDetailHeaderItemViewHolder(TouchWorkoutDetailHeaderItemViewHolder touchWorkoutDetailHeaderItemViewHolder) {
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            touchWorkoutDetailHeaderItemViewHolder.resourceRetriever = resourceRetriever;
            // Called only for its side effect; the AppCompatActivity it returns is not stored.
            ViewModule_ProvidesAppCompatActivityFactory.providesAppCompatActivity(viewModule);
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            touchWorkoutDetailHeaderItemViewHolder.accentColor = accentColor;
        }

        @Override
        public final void injectTrainingDetailsButtonViewHolder(TrainingDetailsButtonDelegateAdapter.ViewHolder viewHolder) {
            viewHolder.clubFeatures = provideClubFeatures();
        }

        @Override
        public final void injectUserHeightDialogFragment(UserHeightDialogFragment userHeightDialogFragment) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            userHeightDialogFragment.accentColor = accentColor;
            userHeightDialogFragment.userDetails = createUserDetails();
        }

        @Override
        public final void injectUserWeightDialogFragment(UserWeightDialogFragment userWeightDialogFragment) {
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            userWeightDialogFragment.accentColor = accentColor;
            userWeightDialogFragment.userDetails = createUserDetails();
            userWeightDialogFragment.weightConverter = new WeightConverter();
        }

        @Override
        public final void injectWorkoutEditorDayItemViewHolder(WorkoutEditorDayItemViewHolder workoutEditorDayItemViewHolder) {
            workoutEditorDayItemViewHolder.workoutEditorBus = new WorkoutEditorBus();
            AccentColor accentColor = applicationComponent.accentColor();
            Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
            workoutEditorDayItemViewHolder.accentColor = accentColor;
            // Only checks that a DimensionConverter exists; nothing is assigned to the view
            // holder.
            Objects.requireNonNull(applicationComponent.dimensionConverter(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * The mapper takes velocity, distance and weight units from applicationComponent, so
         * activities are converted using whatever units that component provides at the time this
         * is called.
         */
        public final ActivityMapper createActivityMapper() {
            ActivityMapper activityMapper = new ActivityMapper();
            VelocityUnit velocityUnit = applicationComponent.velocityUnit();
            Objects.requireNonNull(velocityUnit, "Cannot return null from a non-@Nullable component method");
            activityMapper.velocityUnit = velocityUnit;
            DistanceUnit distanceUnit = applicationComponent.distanceUnit();
            Objects.requireNonNull(distanceUnit, "Cannot return null from a non-@Nullable component method");
            activityMapper.distanceUnit = distanceUnit;
            WeightUnit weightUnit = applicationComponent.weightUnit();
            Objects.requireNonNull(weightUnit, "Cannot return null from a non-@Nullable component method");
            activityMapper.weightUnit = weightUnit;
            return activityMapper;
        }

        public final ActivityRepository createActivityRepository() {
            ActivityRepository activityRepository = new ActivityRepository();
            activityRepository.activityMapper = createActivityMapper();
            return activityRepository;
        }

        public final AnalyticsInteractor createAnalyticsInteractor() {
            Context applicationContext = applicationComponent.applicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(applicationContext);
            analyticsInteractor.userDetails = createUserDetails();
            analyticsInteractor.clubFeatures = provideClubFeatures();
            analyticsInteractor.goalRetrieveInteractor = createGoalRetrieveInteractor();
            return analyticsInteractor;
        }

        public final UserCredentialsProvider createUserCredentialsProvider() {
            UserCredentialsProvider userCredentialsProvider = new UserCredentialsProvider();
            userCredentialsProvider.userDetails = createUserDetails();
            Context context = applicationComponent.context();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            userCredentialsProvider.context = context;
            return userCredentialsProvider;
        }

        /**
         * The Onyx controller and its packet factory each call createNeoHealthOnyx separately, so
         * they hold two distinct NeoHealthOnyx instances. The controller's context and the
         * interactor's own context both come from applicationContext, which is fetched and checked
         * twice. The Go command factory gets the plain context instead.
         */
        public final BluetoothDeviceBondInteractor createBluetoothDeviceBondInteractor() {
            BluetoothDeviceBondInteractor bluetoothDeviceBondInteractor = new BluetoothDeviceBondInteractor();
            NeoHealthOnyxController neoHealthOnyxController = new NeoHealthOnyxController();
            Context applicationContext = applicationComponent.applicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxController.context = applicationContext;
            neoHealthOnyxController.neoHealthOnyx = createNeoHealthOnyx();
            NeoHealthOnyxUserProfilePacketFactory neoHealthOnyxUserProfilePacketFactory = new NeoHealthOnyxUserProfilePacketFactory();
            WeightUnitSystem weightUnitSystem = applicationComponent.weightUnitSystem();
            Objects.requireNonNull(weightUnitSystem, "Cannot return null from a non-@Nullable component method");
            neoHealthOnyxUserProfilePacketFactory.weightUnitSystem = weightUnitSystem;
            neoHealthOnyxUserProfilePacketFactory.neoHealthOnyx = createNeoHealthOnyx();
            neoHealthOnyxController.userProfilePacketFactory = neoHealthOnyxUserProfilePacketFactory;
            neoHealthOnyxController.measurementBus = new NeoHealthOnyxMeasurementBus();
            bluetoothDeviceBondInteractor.neoHealthOnyxController = neoHealthOnyxController;
            bluetoothDeviceBondInteractor.neoHealthOnyxSeController = createNeoHealthOnyxSeController();
            NeoHealthGoController neoHealthGoController = new NeoHealthGoController();
            NeoHealthGoCommandFactory neoHealthGoCommandFactory = new NeoHealthGoCommandFactory();
            Context context = applicationComponent.context();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            neoHealthGoCommandFactory.context = context;
            neoHealthGoController.commandFactory = neoHealthGoCommandFactory;
            bluetoothDeviceBondInteractor.neoHealthGoController = neoHealthGoController;
            bluetoothDeviceBondInteractor.neoHealthPulseController = new NeoHealthPulseController();
            // This AnalyticsInteractor builds its own UserDetails, club features and goal
            // interactor, separate from any the caller holds.
            bluetoothDeviceBondInteractor.analyticsInteractor = createAnalyticsInteractor();
            Context applicationContext2 = applicationComponent.applicationContext();
            Objects.requireNonNull(applicationContext2, "Cannot return null from a non-@Nullable component method");
            bluetoothDeviceBondInteractor.context = applicationContext2;
            return bluetoothDeviceBondInteractor;
        }

        /**
         * The interactor's neoHealthGo and the Go heart-rate controller's neoHealthGo come from
         * separate createNeoHealthGo calls, so they are separate instances.
         */
        public final BluetoothDeviceHeartRateInteractor createBluetoothDeviceHeartRateInteractor() {
            BluetoothDeviceHeartRateInteractor bluetoothDeviceHeartRateInteractor = new BluetoothDeviceHeartRateInteractor();
            bluetoothDeviceHeartRateInteractor.neoHealthGo = createNeoHealthGo();
            bluetoothDeviceHeartRateInteractor.neoHealthPulse = createNeoHealthPulse();
            bluetoothDeviceHeartRateInteractor.neoHealthBeat = createNeoHealthBeat();
            bluetoothDeviceHeartRateInteractor.polarDevice = createPolarDevice();
            bluetoothDeviceHeartRateInteractor.garminDevice = createGarminDevice();
            bluetoothDeviceHeartRateInteractor.myzoneDevice = createMyzoneDevice();
            bluetoothDeviceHeartRateInteractor.otherOpenBluetoothDevice = createOtherOpenBluetoothDevice();
            OpenBluetoothHeartRateController openBluetoothHeartRateController = new OpenBluetoothHeartRateController();
            Context applicationContext = applicationComponent.applicationContext();
            Objects.requireNonNull(applicationContext, "Cannot return null from a non-@Nullable component method");
            openBluetoothHeartRateController.context = applicationContext;
            bluetoothDeviceHeartRateInteractor.openBluetoothHeartRateController = openBluetoothHeartRateController;
            NeoHealthGoHeartRateController neoHealthGoHeartRateController = new NeoHealthGoHeartRateController();
            neoHealthGoHeartRateController.neoHealthGo = createNeoHealthGo();
            Context applicationContext2 = applicationComponent.applicationContext();
            Objects.requireNonNull(applicationContext2, "Cannot return null from a non-@Nullable component method");
            neoHealthGoHeartRateController.context = applicationContext2;
            bluetoothDeviceHeartRateInteractor.neoHealthGoHeartRateController = neoHealthGoHeartRateController;
            return bluetoothDeviceHeartRateInteractor;
        }

        /**
         * The activity is fetched from viewModule but not stored, so this controller keeps no
         * reference to the host activity.
         */
        public final BecomeProController createBecomeProController() {
            BecomeProController becomeProController = new BecomeProController();
            ViewModule_ProvidesActivityFactory.providesActivity(viewModule);
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            becomeProController.resourceRetriever = resourceRetriever;
            becomeProController.dialogFactory = getDialogFactory();
            becomeProController.userDetails = createUserDetails();
            return becomeProController;
        }

        /**
         * Returns a new UserDetails on every call; nothing is cached between calls. It is wired
         * with the component context, the resource retriever and its own WeightConverter.
         */
        public final UserDetails createUserDetails() {
            UserDetails userDetails = new UserDetails();
            Context context = applicationComponent.context();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            userDetails.context = context;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            userDetails.resourceRetriever = resourceRetriever;
            userDetails.weightConverter = new WeightConverter();
            return userDetails;
        }

        public final WorkoutHistoryItemRepository createWorkoutHistoryItemRepository() {
            WorkoutHistoryItemRepository workoutHistoryItemRepository = new WorkoutHistoryItemRepository();
            CurrentWorkoutPlanMapper currentWorkoutPlanMapper = new CurrentWorkoutPlanMapper();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            currentWorkoutPlanMapper.resourceRetriever = resourceRetriever;
            workoutHistoryItemRepository.currentWorkoutPlanMapper = currentWorkoutPlanMapper;
            return workoutHistoryItemRepository;
        }

        /**
         * Each ApiClient gets its own ApiErrorHandler instance.
         */
        public final ApiClient createApiClient() {
            ApiClient apiClient = new ApiClient();
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
            apiClient.resourceRetriever = resourceRetriever;
            apiClient.apiErrorHandler = new ApiErrorHandler();
            return apiClient;
        }

        /**
         * The mapper's userDetails and the requester's userDetails come from two createUserDetails
         * calls, so they are distinct objects. The ApiClient is also built new for this requester.
         */
        public final UserProfileRequester createUserProfileRequester() {
            UserProfileRequester userProfileRequester = new UserProfileRequester();
            userProfileRequester.apiClient = createApiClient();
            userProfileRequester.userProfileApiResponseParser = new UserProfileApiResponseParser();
            UserProfileMapper userProfileMapper = new UserProfileMapper();
            userProfileMapper.userDetails = createUserDetails();
            userProfileRequester.userProfileMapper = userProfileMapper;
            userProfileRequester.userCompactApiResponseParser = new UserCompactApiResponseParser();
            userProfileRequester.userCompactMapper = new UserCompactMapper();
            userProfileRequester.userDetails = createUserDetails();
            return userProfileRequester;
        }
    }
}
