/*
 * Reads the playlist size limit from the API as an int32 value and returns it in a Result.
 */
package playqueue

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.int32_
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import kotlin.collections.first

class FetchPlaylistSizeLimit(private val client: ApiClient) {

    suspend operator fun invoke(): Result<Int, Throwable> {
        val response = client.getDataTyped(int32_::class.java, PlaylistsPaths.playlistSizeLimit, ApiRolesKey.value)

        return when (response) {
            is Ok -> try {
                // A null payload or an empty list throws here and is turned into Err, as is any
                // other exception.
                Ok(response.value!!.first().value)
            } catch (e: Throwable) {
                Err(e)
            }
            is Err -> response
        }
    }
}
