/*
 * Retrofit builds the coach's note calls from these annotations; both wrap their payload in
 * CoachApiResult, which MemberNoteApiRequester unwraps.
 */
package velrato.android.coaching.domain.api.note.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.api.note.jsonmodel.MemberNoteJsonModel

/**
 * Paths name the client's user_id; get sends the club as a query, while put carries it in the
 * body's club_id.
 */
interface MemberNoteApi {

    /** The coach's notes on the client user_id in the club. */
    @GET("coach/client/{user_id}/note")
    suspend fun get(
        @Path("user_id") userId: Long,
        @Query("club_id") clubId: Long
    ): Response<CoachApiResult<List<MemberNoteJsonModel>>>

    /** Stores a new note; gives it back with its note_id. */
    @PUT("coach/client/{user_id}/note")
    suspend fun put(
        @Path("user_id") userId: Long,
        @Body note: MemberNoteJsonModel
    ): Response<CoachApiResult<MemberNoteJsonModel>>
}
