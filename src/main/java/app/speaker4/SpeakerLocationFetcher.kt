package app.speaker4

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.get as unwrap
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

/**
 * Repository for managing speaker location
 */
class SpeakerLocationFetcher(private val repository: ApiClient) {

    /**
     * Fetches the speaker location.
     *
     * @return The speaker location as a string, or null if not set.
     *
     */
    suspend fun fetchSpeakerLocation(): String? {
        // An Ok with no stored value yields null. An Err is handed unchanged to unwrap.
        val result = repository.getValue(ApiPath.speakerLocation)
        return when (result) {
            is Ok -> Ok((result.value as? string_)?.value)
            is Err -> result
        }.unwrap()
    }
}
