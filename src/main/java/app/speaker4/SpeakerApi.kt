/*
 * Retrofit endpoints on the speaker: setData triggers an action by role and path, and fetchStream
 * downloads from an arbitrary URL.
 */
package app.speaker4

import com.dravovex.streamunlimitedapi.model.ApiActionReply
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface SpeakerApi {

    @GET("/api/setData")
    suspend fun setData(
        @Query("role") rolesKeysCsv: String, // comma separated roles
        @Query("path") apiPath: String,
        @Query("value") value: String,
    ): ApiActionReply

    /**
     * The body is streamed rather than buffered in memory.
     */
    @Streaming
    @GET
    suspend fun fetchStream(@Url path: String): ResponseBody
}
