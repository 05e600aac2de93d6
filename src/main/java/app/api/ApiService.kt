/*
 * Declares the device's HTTP endpoints for Retrofit as suspend functions whose bodies are decoded
 * by the Jackson converter set up in ApiClient.create. Every path starts with a slash, so Retrofit
 * resolves it against the host root rather than under any path in the base URL. Several functions
 * share one endpoint and differ only in the type the response is decoded into.
 */
package app.api

import com.dravovex.streamunlimitedapi.ApiResponseGetRowsOfMap
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiRequestModifyQueue
import com.dravovex.streamunlimitedapi.model.base.ApiRequestSetData
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetEnumApiRoles
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * The three getRows functions send the same query and differ only in how the response is
     * decoded.
     */
    @GET("/api/getRows")
    suspend fun getRows(
        @Query("path") apiPath: String,
        @Query(value = "roles") rolesKeysCsv: String,
        @Query(value = "from") from: Int,
        @Query(value = "to") to: Int
    ): ApiResponseGetRows

    @GET("/api/getRows")
    suspend fun getRowsEnumRoles(
        @Query("path") apiPath: String,
        @Query(value = "roles") rolesKeysCsv: String,
        @Query(value = "from") from: Int,
        @Query(value = "to") to: Int
    ): ApiResponseGetEnumApiRoles

    @GET("/api/getRows")
    suspend fun getRowsOfMap(
        @Query("path") apiPath: String,
        @Query(value = "roles") rolesKeysCsv: String,
        @Query(value = "from") from: Int,
        @Query(value = "to") to: Int
    ): ApiResponseGetRowsOfMap

    @GET("/api/getData")
    suspend fun getData(
        @Query(value = "path") apiPath: String,
        @Query(value = "roles") rolesKeysCsv: String
    ): ApiRoles

    /**
     * The response is decoded as a list of maps keyed by role name, which getDataTyped then picks
     * from.
     */
    @GET("/api/getData")
    suspend fun getDataList(
        @Query(value = "path") apiPath: String,
        @Query(value = "roles") rolesKeys: String
    ): List<Map<String, Any>>

    /**
     * Returns the events queued for queueId, with the server waiting according to timeout.
     */
    @GET("/api/event/pollQueue")
    suspend fun pollQueue(
        @Query(value = "queueId") queueId: String,
        @Query(value = "timeout") timeout: Int
    ): List<ApiEvent>

    @POST("/api/setData")
    //Any for responses {}
    suspend fun setData(@Body requestSetData: @JvmSuppressWildcards ApiRequestSetData<Any?>): Any

    /**
     * The response body is decoded as a plain String.
     */
    @POST("/api/event/modifyQueue")
    suspend fun modifyQueue(@Body requestData: ApiRequestModifyQueue): String
}
