/*
 * Looks up the device's location from its public IP address through a Retrofit client. Each call
 * builds a fresh client on a base URL read from resources. It tries the keyed request first and,
 * if that throws, repeats the query without a key. Any failure that remains is logged and turned
 * into null.
 */
package ui

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.locationbyip.IpLocation
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import timber.log.Timber

internal object IpLocationDetector {

    suspend fun requestIpLocation(): IpLocation? {

        // Ignores response properties that IpLocation does not declare, so extra fields do not
        // fail parsing.
        val objectMapper = jacksonObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        // If the fallback request also throws, or the client cannot be built, the error is caught
        // here and the function returns null.
        return runCatching {

            val ipApiService = Retrofit.Builder().run {
                baseUrl(App.getApp().getString(R.string.ip_location_url))
                addConverterFactory(JacksonConverterFactory.create(objectMapper))
                build().create(IpApiService::class.java)
            }

            lateinit var location: IpLocation
            try {

                location =
                    ipApiService.fetchLocation("status,query,country,countryCode", "YOUR_IP_API_KEY")

            } catch (e: Exception) {
                Timber.e(e, "Failed to make ip-api request. Using fallback")
                location = ipApiService.fetchLocationHttp("status,query,country,countryCode")
            }

            Timber.i("Mobile Device Location detected as %s", location)

            location

        }.onFailure { error ->
            Timber.e(error, "Failed to detect location by Ip")
        }.getOrNull()
    }

}
