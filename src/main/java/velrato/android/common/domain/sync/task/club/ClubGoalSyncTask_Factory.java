/*
 * Builds a ClubGoalSyncTask alongside a ClubGoalDataMapper. Its requester fetches club goals
 * through an API client, parses them with ClubGoalApiResponseParser and maps them with
 * ClubGoalMapper.
 */
package velrato.android.common.domain.sync.task.club;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.clubgoal.requester.ClubGoalRequester;
import velrato.android.common.domain.api.clubgoal.response.ClubGoalApiResponseParser;
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubGoalSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        ClubGoalSyncTask task = new ClubGoalSyncTask();
        task.clubGoalDataMapper = new ClubGoalDataMapper();
        ClubGoalRequester requester = new ClubGoalRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        requester.clubGoalApiResponseParser = new ClubGoalApiResponseParser();
        ClubGoalMapper mapper = new ClubGoalMapper();
        // userDetails() is called three times in this method. That yields three separate
        // UserDetails objects for the mapper, the requester and the task, each filled from the
        // same application component.
        mapper.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        requester.clubGoalMapper = mapper;
        requester.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        task.clubGoalRequester = requester;
        task.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        return task;
    }
}
