package app.customradio.ui

import app.home.FavoritesRepository
import app.roles.ApiItemFactory
import app.speaker5.SpeakerConnection
import app.storage.errors.IdError
import app.ui4.DeviceStateHolder
import app.result2.Err
import app.result2.Result
import app.result2.onSuccess
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.connect.mediabrowser.isCustomRadio
import com.dravovex.connect.mediabrowser.isRadio
import kotlinx.coroutines.flow.first
import java.time.ZonedDateTime
import java.util.UUID

class CustomRadioRepository2(
    private val deviceStore: DeviceStateHolder,
    private val radioStore: CustomRadioRepository,
    private val favoritesRepository: FavoritesRepository,
    private val rolesMapper: ApiItemFactory
) {
    /**
     * A null id means a new station, which gets a fresh random UUID.
     */
    suspend fun createRadio(id: String?, name: String, url: String) =
        radioStore.addRadioWithLimit(
            CustomRadio(
                id ?: UUID.randomUUID().toString(),
                name,
                url,
                ZonedDateTime.now()
            )
        )

    /**
     * Without an airable id the call fails before anything is removed, neither the favorite nor
     * the station.
     */
    suspend fun removeRadio(radio: CustomRadio): Result<Unit, IdError> {
        val airableId = rolesMapper.createRoles(radio.id, radio.title, radio.url).id?.raw
            ?: return Err(
                IdError(
                    IllegalArgumentException("Wrong custom radio. Cannot build airableId from it $radio")
                )
            )
        // The matching favorite is removed first, so it goes even if removing the station then
        // fails.
        favoritesRepository.findFavorite(airableId = airableId)
            ?.let { favorite -> favoritesRepository.removeFavorite(favorite) }
        return radioStore.removeCustomRadio(radio)
    }

    /**
     * Fails before any change when no airable id can be built.
     */
    suspend fun saveRadio(radio: CustomRadio): Result<Unit, IdError> {
        val airableId = rolesMapper.createRoles(radio.id, radio.title, radio.url).id
            ?: return Err(
                IdError(
                    IllegalArgumentException("Wrong custom radio. Cannot build airableId from it $radio")
                )
            )
        // The favorite is updated before the station is replaced and stays updated if the
        // replacement fails.
        favoritesRepository.findFavorite(airableId.raw)
            ?.copy(url = radio.url, title = radio.title)
            ?.let { favoritesRepository.updateFavorite(it) }
        // Playback restarts only if a speaker is connected and its current track is a custom radio
        // with this id.
        return radioStore.replaceCustomRadio(radio)
            .onSuccess {
                // Restart the broadcast if the edited station is the one currently playing
                val player = (deviceStore.speakerState.connectorFlow.value as SpeakerConnection?)
                    ?.player
                    ?: return@onSuccess
                // Suspends until the player state emits once; a null state or missing track roles
                // skips the restart.
                player.state.first()
                    ?.trackRoles
                    ?.takeIf { isRadio(it) && isCustomRadio(it) && it.id == airableId }
                    ?.let {
                        player.playBroadcast(
                            player.apiItemFactory.createRoles(radio.id, radio.title, radio.url)
                        )
                    }
            }
    }
}
