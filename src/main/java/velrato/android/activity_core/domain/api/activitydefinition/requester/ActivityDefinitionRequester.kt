/*
 * Downloads activity definitions with Rx. All three lists share one private get, which builds a
 * GET request for its path with sync_from and runs it through ApiClient. The answer goes through
 * the parser to JSON objects and then through the mapper to definitions.
 */
package velrato.android.activity_core.domain.api.activitydefinition.requester

import rx.Single
import velrato.android.activity_core.domain.api.activitydefinition.response.ActivityDefinitionApiResponseParser
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.request.ApiRequestGet
import javax.inject.Inject

/**
 * Downloads the activity definitions: the platform's (activity/definition), the user's own (/mine)
 * and those of the user's clubs (/club/mine), each changed after syncFrom (seconds; 0 for all).
 */
class ActivityDefinitionRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var activityDefinitionApiResponseParser: ActivityDefinitionApiResponseParser

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    fun getActivityDefinitions(syncFrom: Long): Single<List<ActivityDefinition>> = get("activity/definition", syncFrom)

    fun getMineActivityDefinitions(syncFrom: Long): Single<List<ActivityDefinition>> = get("activity/definition/mine", syncFrom)

    fun getClubActivityDefinitions(syncFrom: Long): Single<List<ActivityDefinition>> = get("activity/definition/club/mine", syncFrom)

    /**
     * The anonymous ApiRequestGet only supplies the URL. Mapping runs on every element, so one
     * object the mapper rejects fails the whole Single.
     */
    private fun get(path: String, syncFrom: Long): Single<List<ActivityDefinition>> = apiClient.execute(object : ApiRequestGet() {
        // syncFrom goes into the query as it is, so get("activity/definition", 0) asks for
        // "activity/definition?sync_from=0".
        override fun buildUrl() = "$path?sync_from=$syncFrom"
    }).map { response -> activityDefinitionApiResponseParser.parse(response).map { activityDefinitionMapper.fromJson(it) } }
}
