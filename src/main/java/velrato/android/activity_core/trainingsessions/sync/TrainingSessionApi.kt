package velrato.android.activity_core.trainingsessions.sync

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import velrato.android.common.domain.api.trainingsession.requestbody.TrainingSessionPutRequestBody

/**
 * The training sessions of the monolith API; answers carry their data under "result".
 */
interface TrainingSessionApi {

    /** The signed-in user's training sessions, deleted ones included. */
    @GET("training_session")
    suspend fun getAll(): Response<ResponseBody>

    /** Creates or replaces the session of the guid. */
    @PUT("training_session/{guid}")
    suspend fun put(@Path("guid") guid: String, @Body body: TrainingSessionPutRequestBody): Response<ResponseBody>
}
