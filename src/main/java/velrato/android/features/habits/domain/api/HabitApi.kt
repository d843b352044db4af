/*
 * Retrofit interface for the habit endpoint: get pulls the habits changed since a time, put sends
 * one habit. Both hand back the raw answer body, which callers parse themselves.
 */
package velrato.android.features.habits.domain.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface HabitApi {

    /** The user's habits changed since syncFrom (milliseconds; 0 gives all), deleted ones included. */
    @GET("habit")
    suspend fun get(@Query("sync_from") syncFrom: Long): ResponseBody

    /** Stores the habit; the answer holds it with its id. */
    @PUT("habit")
    suspend fun put(@Body habit: RequestBody): ResponseBody
}
