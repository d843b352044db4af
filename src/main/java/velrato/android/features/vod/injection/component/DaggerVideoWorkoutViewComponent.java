/*
 * Injects the video workout list views: a view holder gets an image loader, and the collection
 * widget gets an accent color, a new presenter tied to the view module's lifecycle, user details
 * and club features. build() requires both the ApplicationComponent and the ViewModule, and the
 * Impl uses them to create one FitnessViewComponentImpl up front, which both inject methods call
 * for the image loader, user details and club features.
 */
package velrato.android.features.vod.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import java.util.Objects;

import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ViewModule;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder;
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter;
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget;
import velrato.android.virtuagym.data.injection.component.DaggerFitnessViewComponent;
import velrato.android.virtuagym.data.injection.module.FitnessLibraryNavigationModule;
import velrato.android.virtuagym.data.injection.module.FitnessProgressModule;

@DaggerGenerated
public final class DaggerVideoWorkoutViewComponent {

  public static final class VideoWorkoutViewComponentImpl implements VideoWorkoutViewComponent {
    public final ApplicationComponent applicationComponent;

    public final ViewModule viewModule;

    /**
     * The app's view component on the same view module and application component: it builds the
     * image loader, the user details and the club features.
     */
    public final DaggerFitnessViewComponent.FitnessViewComponentImpl fitnessViewComponent;

    public VideoWorkoutViewComponentImpl(ApplicationComponent applicationComponentParam, ViewModule viewModuleParam) {
      this.applicationComponent = applicationComponentParam;
      this.viewModule = viewModuleParam;
      // Built once per component with new FitnessProgressModule and FitnessLibraryNavigationModule
      // instances, while the view module and application component are the same objects this
      // component keeps.
      this.fitnessViewComponent = new DaggerFitnessViewComponent.FitnessViewComponentImpl(viewModuleParam,
          new FitnessProgressModule(), new FitnessLibraryNavigationModule(), applicationComponentParam);
    }

    @Override
    public final void injectViewHolder(VideoWorkoutViewHolder videoWorkoutViewHolder) {
      videoWorkoutViewHolder.imageLoader = fitnessViewComponent.createImageLoader();
    }

    @Override
    public final void injectCollectionWidget(VideoWorkoutCollectionWidget videoWorkoutCollectionWidget) {
      // A null accent color from the application component stops injection here with
      // NullPointerException, before the presenter or any other widget field is set.
      videoWorkoutCollectionWidget.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), "Cannot return null from a non-@Nullable component method");
      VideoWorkoutCollectionPresenter presenter = new VideoWorkoutCollectionPresenter();
      // The presenter is new for each widget; its lifecycle comes from this component's ViewModule
      // through the generated provideLifecycle factory method.
      presenter.lifecycle = ViewModule_ProvidesLifecycleFactory.provideLifecycle(viewModule);
      videoWorkoutCollectionWidget.presenter = presenter;
      // User details and club features come from the shared fitness view component, not from the
      // application component directly.
      videoWorkoutCollectionWidget.userDetails = fitnessViewComponent.createUserDetails();
      videoWorkoutCollectionWidget.clubFeatures = fitnessViewComponent.provideClubFeatures();
    }
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public ViewModule viewModule;

    public final VideoWorkoutViewComponent build() {
      // Both inputs must be assigned before build(); a missing one throws IllegalStateException
      // naming that class.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
      return new VideoWorkoutViewComponentImpl(applicationComponent, viewModule);
    }
  }
}
