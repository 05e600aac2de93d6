package app.speaker4

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.get as unwrap
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

/**
 * Repository for managing speaker details.
 */
class MacAddressFetcher(private val repository: ApiClient) {

    /**
     * Fetches the primary MAC address of the speaker.
     *
     * @return The MAC address as a string, or null if not available.
     */
    suspend fun fetchMacAddress(): String? {
        // An Ok with no stored value yields null. An Err is handed unchanged to unwrap.
        val result = repository.getValue(ApiPath.primaryMacAddress)
        return when (result) {
            is Ok -> Ok((result.value as? string_)?.value)
            is Err -> result
        }.unwrap()
    }
}
