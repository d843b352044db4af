/*
 * Builds a DatabaseOperationComponent from an ApplicationComponent and uses it to fill mapper
 * fields on the database replace, insert and update operations handed to its inject methods.
 * Callers get a Builder from builder(), assign its applicationComponent field, then call build().
 * The built component keeps that ApplicationComponent and reads a context and a resource retriever
 * from it only when a recent-search mapper is assembled. Every inject call creates new mappers, so
 * no mapper object is shared between operations.
 */
package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.group.GroupMapper;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.domain.db.clubevent.operation.ReplaceClubEvents;
import velrato.android.virtuagym.domain.db.group.operation.ReplaceGroups;
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications;
import velrato.android.virtuagym.domain.db.recentsearch.operation.InsertRecentSearches;
import velrato.android.virtuagym.domain.db.recentsearch.operation.UpdateRecentSearch;
import velrato.android.virtuagym.domain.db.socialupdate.operation.ReplaceSocialUpdates;
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper;

import java.util.Objects;

@DaggerGenerated
public final class DaggerDatabaseOperationComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Has no setter; it must be assigned directly before build(), or build() throws.
     */
    public ApplicationComponent applicationComponent;

    public final DatabaseOperationComponent build() {
      // Catches a missing application component at build time instead of later inside
      // getRecentSearchMapper().
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DatabaseOperationComponentImpl(applicationComponent);
    }
  }

  public static final class DatabaseOperationComponentImpl implements DatabaseOperationComponent {
    public final ApplicationComponent applicationComponent;

    public DatabaseOperationComponentImpl(ApplicationComponent applicationComponentParam
        ) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public final void injectClubEvents(ReplaceClubEvents replaceClubEvents) {
      // This mapper has no dependencies, so a new one is constructed for each operation passed in.
      replaceClubEvents.clubEventMapper = new ClubEventMapper();
    }

    @Override
    public final void injectNotifications(ReplaceNotifications replaceNotifications) {
      replaceNotifications.notificationMapper = new NotificationMapper();
    }

    @Override
    public final void injectSocialUpdates(ReplaceSocialUpdates replaceSocialUpdates) {
      replaceSocialUpdates.socialUpdateMapper = new SocialUpdateMapper();
    }

    @Override
    public final void injectInsertRecentSearches(InsertRecentSearches insertRecentSearches) {
      // Each recent-search operation gets its own mapper and its own UserDetails, built fresh by
      // getRecentSearchMapper().
      insertRecentSearches.recentSearchMapper = getRecentSearchMapper();
    }

    @Override
    public final void injectUpdateRecentSearch(UpdateRecentSearch updateRecentSearch) {
      updateRecentSearch.recentSearchMapper = getRecentSearchMapper();
    }

    @Override
    public final void injectGroups(ReplaceGroups replaceGroups) {
      replaceGroups.groupMapper = new GroupMapper();
    }

    /**
     * Assembles the mapper by hand: its UserDetails takes the context and resource retriever from
     * the application component, plus a newly created WeightConverter.
     */
    public final RecentSearchMapper getRecentSearchMapper() {
      RecentSearchMapper recentSearchMapper = new RecentSearchMapper();
      UserDetails userDetails = new UserDetails();
      Context context = applicationComponent.getDefaultContext();
      // A null from the application component throws a NullPointerException with this message
      // instead of being stored in UserDetails.
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
      userDetails.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
      Objects.requireNonNull(resourceRetriever, "Cannot return null from a non-@Nullable component method");
      userDetails.resourceRetriever = resourceRetriever;
      userDetails.weightConverter = new WeightConverter();
      recentSearchMapper.userDetails = userDetails;
      return recentSearchMapper;
    }
  }
}
