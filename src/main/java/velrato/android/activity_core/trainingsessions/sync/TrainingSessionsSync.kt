/*
 * Runs the training session sync on the IO dispatcher, through the monolith Retrofit client and
 * local database operations. sync chains sendUnsynced and download, and between them it checks
 * that no dirty row of the user is left. Both steps read HTTP answers through body, which turns a
 * failed status into an IOException. The user id from UserDetails limits what is sent, and
 * download passes every session of the answer to ReplaceTrainingSessions.
 */
package velrato.android.activity_core.trainingsessions.sync

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.db.operation.DeleteTrainingSessionActivitiesByGuid
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessionActivities
import velrato.android.activity_core.trainingsessions.db.operation.ReplaceTrainingSessions
import velrato.android.activity_core.trainingsessions.db.operation.UpdateTrainingSessions
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionJsonModel
import velrato.android.common.extensions.mapToList
import velrato.android.logging.Logger
import java.io.IOException
import javax.inject.Inject

/**
 * Syncs the user's training sessions: the ones changed here are sent first, so the download that
 * follows can't overwrite an unsent change; the download then replaces the stored sessions and
 * their activity links with the server's.
 */
class TrainingSessionsSync @Inject constructor() {

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Built on the first download and reused afterwards.
     */
    private val jsonAdapter by lazy {
        Moshi.Builder().build().adapter<List<TrainingSessionJsonModel>>(
            Types.newParameterizedType(List::class.java, TrainingSessionJsonModel::class.java)
        )
    }

    /** Sends, then downloads; gives the count of sessions stored from the download. */
    suspend fun sync(): Int {
        sendUnsynced()
        // Say three sessions are dirty and one put fails: sendUnsynced returns 2, this query still
        // finds one row, and the sync throws without downloading.
        if (withContext(Dispatchers.IO) { getUnsynced().isNotEmpty() }) {
            throw IOException("Training sessions not sent")
        }
        return download()
    }

    /** Sends the dirty sessions with their activities; each one the server takes is no longer dirty. */
    suspend fun sendUnsynced(): Int = withContext(Dispatchers.IO) {
        var sent = 0
        // Each session has its own try, so one refused put doesn't stop the others.
        getUnsynced().forEach { session ->
            try {
                body(retrofitApiClient.trainingSessionApi.put(session.guid, TrainingSessionMapper.toPutRequestBody(session)))
                // Runs only after the put was accepted, because body throws on a failed status
                // first; the row is stored clean with the session's data as it was read.
                UpdateTrainingSessions(listOf(session.copy(dirty = false))).execute()
                sent++
            } catch (e: Exception) {
                // The session stays dirty and is sent again on the next sync.
                Logger.logException(e)
            }
        }
        sent
    }

    /** Stores the server's sessions of the user, replacing those of the same guid and their activities. */
    suspend fun download(): Int = withContext(Dispatchers.IO) {
        // getJSONArray throws a JSONException when the answer has no "result" array.
        val result = JSONObject(body(retrofitApiClient.trainingSessionApi.getAll())).getJSONArray("result")
        // A null from the adapter becomes an empty list.
        val sessions = TrainingSessionMapper.fromJsonModels(jsonAdapter.fromJson(result.toString()).orEmpty())
        val stored = ReplaceTrainingSessions(sessions).execute()
        // Runs before the insert, so it doesn't remove the links just downloaded.
        DeleteTrainingSessionActivitiesByGuid(sessions).execute()
        InsertTrainingSessionActivities(sessions.flatMap { it.activities.orEmpty() }).execute()
        stored
    }

    private fun getUnsynced(): List<TrainingSession> {
        // Ordered by _id, so older rows are sent first; rows of other users are never read.
        val cursor = RawDatabaseOperation(
            "SELECT * FROM training_session WHERE dirty = 1 AND user_id = ? ORDER BY _id ASC",
            arrayOf(userDetails.getUserId().toString())
        ).execute()
        // The table rows carry no activity links, so each session's links are read from the
        // repository by guid before sending.
        return cursor.mapToList(TrainingSessionMapper).map { it.copy(activities = TrainingSessionRepository.getActivities(it.guid)) }
    }

    private fun body(response: retrofit2.Response<okhttp3.ResponseBody>): String {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("Training session request failed: ${response.code()}")
        }
        // OkHttp's string() reads the whole body and closes it, so the body can be read only once.
        return body.string()
    }
}
