/*
 * Declares the Retrofit endpoints for body metrics and their definitions. All of them suspend and
 * answer with the raw response, so the requesters check the status and parse the JSON body
 * themselves.
 */
package velrato.android.features.progress.domain.api.bodymetric

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The body metrics of the monolith API; answers carry their data under "result".
 */
interface BodyMetricApi {

    @GET("bodymetric")
    suspend fun getAll(@Query("sync_from") syncFrom: Long): Response<ResponseBody>

    /**
     * Creating and updating both use PUT; only the id in the path tells them apart.
     */
    @PUT("bodymetric")
    suspend fun create(@Body body: RequestBody): Response<ResponseBody>

    @PUT("bodymetric/{id}")
    suspend fun update(@Path("id") id: Long, @Body body: RequestBody): Response<ResponseBody>

    @DELETE("bodymetric/{id}")
    suspend fun delete(@Path("id") id: Long): Response<ResponseBody>

    @GET("bodymetric/definition")
    suspend fun getDefinitions(): Response<ResponseBody>
}
