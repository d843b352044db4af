/*
 * Runs the two-way habit sync. Local changes go up first, one PUT per dirty habit; then the
 * server's changes since the stored time come down and are merged.
 */
package velrato.android.features.habits.domain.sync

import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.db.habit.HabitSyncInteractor
import velrato.android.features.habits.domain.model.habit.HabitMapper
import javax.inject.Inject

/**
 * Sends the user's changed habits, then downloads those changed on the server since the last sync;
 * the sync time is taken before, so a change made meanwhile comes with the next sync.
 */
class HabitsSync @Inject constructor() {

    @Inject
    lateinit var habitSyncInteractor: HabitSyncInteractor

    @Inject
    lateinit var habitDataMapper: HabitDataMapper

    @Inject
    lateinit var apiClient: RetrofitApiClient

    @Inject
    lateinit var userDetails: UserDetails

    private val habitMapper = HabitMapper()

    /** Gives the count of habits sent and stored. */
    fun sync(): Int = runBlocking {
        // runBlocking holds the calling thread until every request ends. The time is taken before
        // sending, so changes made while this runs are asked for again next time.
        val startedAt = Timestamp.now()
        var count = 0
        habitDataMapper.getDirtyHabits(userDetails.userId.toLong()).forEach { habit ->
            val body = habitMapper.toJson(habit).toString().toRequestBody(JSON)
            // The server's answer wraps the stored habit in result, and its id becomes the row's
            // server id.
            val sent = JSONObject(apiClient.habitApi.put(body).string()).getJSONObject("result")
            count += habitDataMapper.markSynced(habit, sent.getLong("id"))
        }
        val habits = ExtensionsUtils.mapResponse(apiClient.habitApi.get(habitSyncInteractor.getLastSyncTimestamp().millis), habitMapper)
        count += habitDataMapper.saveFromServer(habits)
        // The time is saved only at the end. If any request or parse throws, the old time stays
        // and the next sync asks for the same changes again.
        habitSyncInteractor.setLastSyncTimestamp(startedAt)
        count
    }

    companion object {
        private val JSON = "application/json".toMediaType()
    }
}
