/*
 * Returns the current play time, taken from the event's int64_ item when present, otherwise
 * fetched from the client.
 */
package app.player

import app.result2.Ok
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue
import com.dravovex.streamunlimitedapi.model.base.int64_

internal class PlayTimeUpdater(private val host: PlaybackStateRepository) {

    suspend operator fun invoke(event: ApiEvent?): Result<Int, Throwable> {
        val playTime = (event?.itemValue as? int64_)?.value?.toInt()
        if (playTime != null) {
            return Ok(playTime)
        }
        // Reached when the event is null or its item is not a non-null int64_. The first returned
        // value is cast to int64_ and narrowed to Int.
        return host.client.getDataTyped(ApiTypedValue::class.java, ApiPath.playTime, ApiRolesKey.value)
            .map { (it.first() as int64_).value.toInt() }
    }
}
