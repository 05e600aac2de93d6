package ui

import android.content.Context
import com.dravovex.locationbyip.IpLocation
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.concurrent.TimeUnit

/**
 * Keeps the last location found by IP address, so a failed lookup can fall back to it. A stored
 * location older than one day counts as none.
 */
class IpLocationStorage(
    context: Context,
    private val objectMapper: ObjectMapper,
) {
    private val prefs = context.getSharedPreferences("ip_location_storage", Context.MODE_PRIVATE)

    fun setIpLocation(location: IpLocation) {
        prefs.edit()
            .putString(KEY_LOCATION, objectMapper.writeValueAsString(location))
            .putLong(KEY_SAVED_AT, System.currentTimeMillis())
            .apply()
    }

    fun getIpLocation(): IpLocation? {
        val json = prefs.getString(KEY_LOCATION, null) ?: return null
        if (System.currentTimeMillis() - prefs.getLong(KEY_SAVED_AT, 0L) > TimeUnit.DAYS.toMillis(1)) return null
        return objectMapper.readValue(json, IpLocation::class.java)
    }

    private companion object {
        const val KEY_LOCATION = "ip_location"
        const val KEY_SAVED_AT = "ip_location_saved_at"
    }
}
