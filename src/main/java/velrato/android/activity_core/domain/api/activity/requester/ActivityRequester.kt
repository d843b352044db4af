/*
 * Turns the activity endpoints into suspend calls. getActivities parses the answer into a
 * Download, and send chooses update or create by the activity's server id and returns the id the
 * server reports. delete sends the server id. JSON building and parsing go through ActivityMapper,
 * while ActivityCoreApiClient checks the status and unwraps "result".
 */
package velrato.android.activity_core.domain.api.activity.requester

import org.json.JSONObject
import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.api.ApiClient
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/** Downloads, sends and deletes the user's activities. A failed request throws IOException. */
class ActivityRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient

    /** The user's activities changed after syncFrom (seconds; 0 for all), deleted ones included. */
    suspend fun getActivities(syncFrom: Long = 0): Download {
        return Download.of(activityCoreApiClient.results(activityCoreApiClient.api.getActivities(syncFrom)), activityMapper)
    }

    /** Sends a new or changed activity of the signed-in user; gives the server's id of it. */
    suspend fun send(activity: Activity): Long {
        // The signed-in user's id is added to the mapper's JSON under "user_id" before the request
        // is built.
        val body = activityCoreApiClient.jsonBody(activityMapper.toJson(activity).put("user_id", userDetails.userId))
        val remoteId = activity.activityId
        // A null, zero or negative activityId means the activity has never been sent, so it is
        // created; a positive id updates it.
        val response = if (remoteId != null && remoteId > 0) {
            activityCoreApiClient.api.updateActivity(remoteId, body)
        } else {
            activityCoreApiClient.api.createActivity(body)
        }
        // Create and update answers both carry the id under "actinstid".
        return (activityCoreApiClient.result(response) as JSONObject).getLong("actinstid")
    }

    suspend fun delete(activity: Activity) {
        // activityId must be set; a null id throws before any request is made.
        activityCoreApiClient.delete(activityCoreApiClient.api.deleteActivity(activity.activityId!!))
    }

    /** The activities of a download, and the ids of those deleted on the server. */
    class Download {
        /**
         * Both lists keep the order in which the server listed the entries.
         */
        val activities = ArrayList<Activity>()
        val deletedRemoteIds = ArrayList<Long>()

        companion object {
            /** The download of the server's activities: the deleted ones by id, the others parsed. */
            fun of(results: List<JSONObject>, activityMapper: ActivityMapper): Download {
                val download = Download()
                results.forEach { json ->
                    if (json.optInt("deleted") == 1) {
                        download.deletedRemoteIds.add(json.getLong("actinstid"))
                    } else {
                        download.activities.add(activityMapper.fromJson(json))
                    }
                }
                return download
            }
        }
    }
}
