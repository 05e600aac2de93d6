/*
 * Creates, removes and edits custom radio stations in the local store, first checking that a
 * station can be turned into an API item with an id. Saving also reaches the connected device's
 * player. When the saved station is the one now playing, its broadcast starts again with the
 * updated roles, so a new name or URL takes effect at once.
 */
package app.customradio.ui

import app.roles.ApiItemFactory
import app.storage.errors.IdError
import app.storage.errors.StorageError
import app.ui4.DeviceStateHolder
import app.result2.Err
import app.result2.Result
import app.result2.onSuccess
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.connect.mediabrowser.isRadio
import com.dravovex.streamunlimitedapi.model.base.ApiId
import kotlinx.coroutines.flow.first
import java.time.ZonedDateTime
import java.util.UUID

class CustomRadioRepository2(
    private val deviceStore: DeviceStateHolder,
    private val radioStore: CustomRadioRepository,
    private val rolesMapper: ApiItemFactory
) {
    /**
     * A missing id gets a fresh random UUID, a missing name becomes empty, and the creation time
     * is now.
     */
    suspend fun createRadio(id: String?, name: String?, url: String) =
        radioStore.addRadioWithLimit(
            CustomRadio(
                id ?: UUID.randomUUID().toString(),
                name.orEmpty(),
                url,
                ZonedDateTime.now()
            )
        )

    /**
     * Without an airable id the call fails before the station is removed.
     */
    suspend fun removeRadio(radio: CustomRadio): Result<Unit, StorageError> {
        // Only the presence of a raw id is checked here, and the value itself is discarded.
        rolesMapper.createRoles(radio.id, radio.title, radio.url).id?.raw
            ?: return Err(
                IdError(
                    IllegalArgumentException("Wrong custom radio. Cannot build airableId from it $radio")
                )
            )
        return radioStore.removeCustomRadio(radio)
    }

    suspend fun saveRadio(radio: CustomRadio): Result<Unit, StorageError> {
        // The id is kept so that it can be compared with the playing track after the save.
        val airableId = rolesMapper.createRoles(radio.id, radio.title, radio.url).id
            ?: return Err(
                IdError(
                    IllegalArgumentException("Wrong custom radio. Cannot build airableId from it $radio")
                )
            )
        return radioStore.replaceCustomRadio(radio)
            .onSuccess {
                // Restart the broadcast if the edited station is the one currently playing
                val player = deviceStore.firmwareFlow.value
                    ?.player
                    ?: return@onSuccess
                // Reads the player's current state once. The restart happens only if the track is
                // a radio whose custom id equals the saved station's id.
                player.state.first()
                    ?.trackRoles
                    ?.takeIf { it.isRadio && it.id is ApiId.Custom && it.id == airableId }
                    ?.let {
                        player.playBroadcast(
                            rolesMapper.createRoles(radio.id, radio.title, radio.url)
                        )
                    }
            }
    }
}
