/*
 * Declares the Retrofit endpoints for IP-based location lookup. Both query the same relative path,
 * one with a key parameter and one without.
 */
package ui

import com.dravovex.locationbyip.IpLocation
import retrofit2.http.GET
import retrofit2.http.Query

internal interface IpApiService {
    @GET("json/")
    suspend fun fetchLocation(
        @Query("fields") scvFields: String,
        @Query("key") apiKey: String
    ): IpLocation

    @GET("json/")
    suspend fun fetchLocationHttp(
        @Query("fields") scvFields: String
    ): IpLocation
}
