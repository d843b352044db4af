/*
 * Wires an InsertVideoOnDemandVideos operation with a VideoWorkoutVodItemMapper assembled by hand
 * from the ApplicationComponent given to the Builder. build() checks that component is set and
 * wraps it in the Impl, which keeps it as its only state; injectVideos then builds club features,
 * user details and a resource retriever into a new mapper and stores that mapper on the operation.
 * Nothing is cached, so every injection creates fresh objects.
 */
package velrato.android.features.vod.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.vod.domain.db.operation.InsertVideoOnDemandVideos;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;

import java.util.Objects;

@DaggerGenerated
public final class DaggerVideoWorkoutDatabaseOperationComponent {

  public static final class VideoWorkoutDatabaseOperationComponentImpl implements VideoWorkoutDatabaseOperationComponent {
    public final ApplicationComponent applicationComponent;

    public VideoWorkoutDatabaseOperationComponentImpl(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public final void injectVideos(InsertVideoOnDemandVideos insertVideoOnDemandVideos) {
      // A new mapper and new club features per call; the operation's mapper field is the only
      // place they are kept after the method returns.
      VideoWorkoutVodItemMapper mapper = new VideoWorkoutVodItemMapper();
      ClubFeatures clubFeatures = new ClubFeatures();
      // The club features take getDefaultContext() while the user details take getApplicationContext(); these
      // are two separate component methods and are not interchangeable here.
      Context context = applicationComponent.getDefaultContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      clubFeatures.context = context;
      // userDetails() runs twice, once here and once for the mapper, so the club features and the
      // mapper each hold their own UserDetails instance rather than one shared object.
      clubFeatures.userDetails = userDetails();
      mapper.clubFeatures = clubFeatures;
      mapper.userDetails = userDetails();
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      mapper.resourceRetriever = resourceRetriever;
      insertVideoOnDemandVideos.mapper = mapper;
    }

    /**
     * Builds a new UserDetails on each call from the application context, the resource retriever
     * and a new WeightConverter; a null from either component method stops it with
     * NullPointerException before anything is returned.
     */
    public final UserDetails userDetails() {
      UserDetails userDetails = new UserDetails();
      Context context = applicationComponent.getApplicationContext();
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      userDetails.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      userDetails.resourceRetriever = resourceRetriever;
      userDetails.weightConverter = new WeightConverter();
      return userDetails;
    }
  }

  public static final class Builder {
    public ApplicationComponent applicationComponent;

    public final VideoWorkoutDatabaseOperationComponent build() {
      // Throws IllegalStateException if applicationComponent was never assigned, so the Impl is
      // never built around a null component.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new VideoWorkoutDatabaseOperationComponentImpl(applicationComponent);
    }
  }
}
