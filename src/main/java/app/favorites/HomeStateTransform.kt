/*
 * HomeStateTransform is a FlowCollector that converts each value it receives using one fixed
 * mapping, picked by the integer case, and emits the result into delegate. The cases pull speaker
 * APIs, players and group managers from connection or state objects. Others read the current
 * account, turn firmware results into update flags, build FavoriteRow or SectionItem lists from a
 * HomeConfiguration, count visible rows, filter connection errors, or wrap lists. Each call casts
 * the value to the type its case expects, and a mismatched type throws before delegate is reached.
 */
package app.favorites

import app.browser.UpnpSearchSection
import app.connection.ConnectionError
import app.firmware2.UpdateAvailableFlags
import app.home.FavoriteRow
import app.home.HomeItemGroup
import app.home.HomeRowList
import app.home.SectionItem
import app.home.toInputSource
import app.home.toMediaServer
import app.home.toMusicService
import app.home.toRadioOrPodcast
import app.home.toSection
import app.media.ResourceId
import app.media.ResourceText
import app.pointer.TaggedLambda
import app.profile.Account2
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerState
import app.ui.helpers2.asHolderOrNull
import app.ui.helpers2.asWrapperOrNull
import app.ui.helpers2.unwrapOrNull
import app.ui3.FavoritesLambda
import com.dravovex.connect.home.model.HomeConfiguration
import firmware.update.FwCheckResult
import firmware.update.UpdateAvailable
import inputsource.ContentKey
import java.util.Optional
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms each collected value by the mapping selected with [case]
 * and forwards the result to [delegate].
 */
class HomeStateTransform(
    val delegate: FlowCollector<Any?>,
    val case: Int
) : FlowCollector<Any?> {
    /**
     * Every case emits exactly one value per call, except case 13, which can emit nothing.
     */
    override suspend fun emit(value: Any?) {
        when (case) {
            // A null value throws at this non-null cast. A state that is not a holder, or that has
            // no connection, emits null.
            0 -> {
                value as SpeakerState



                delegate.emit(
                    ((value as SpeakerState).asHolderOrNull()?.speakerConnection?.api)
                )
            }
            1 -> {
                delegate.emit(
                    ((value as Account2?)?.current())
                )
            }
            // The result is passed through only when it is an UpdateAvailable. Null, or any other
            // FwCheckResult, becomes null.
            2 -> {
                value as FwCheckResult?

                delegate.emit(if (value is UpdateAvailable) value as FwCheckResult else null)
            }
            // Null maps to flags with no device, not available and not forced. A forced update for
            // a device gives that device's id, true and true.
            3 -> {
                value as UpdateAvailable?

                delegate.emit(value?.let { UpdateAvailableFlags(it.device.deviceId, true, it.forced) } ?: UpdateAvailableFlags(null, false, false))

            }
            4 -> {
                delegate.emit(
                    ((value as SpeakerConnection?)?.api)
                )
            }
            // Optional.get throws on an empty Optional, so a value must be present.
            5 -> {
                delegate.emit(
                    ((value as Optional<Any?>).get())
                )
            }
            // Cases 6 to 10 each map one HomeConfiguration list to rows in source order and copy
            // each entry's isHidden flag into the row's hidden flag.
            6 -> {
                delegate.emit(
                    ((value as HomeConfiguration).musicServices.map { val t = it.toMusicService(); FavoriteRow(t.icon, t.title, t.path, hidden = it.isHidden, data = t) })
                )
            }
            7 -> {
                delegate.emit(
                    ((value as HomeConfiguration).sections.map { SectionItem(it.toSection(), it.isHidden) })
                )
            }
            8 -> {
                delegate.emit(
                    ((value as HomeConfiguration).inputSources.map { val t = it.toInputSource(); FavoriteRow(ResourceId(t.resourceId), ResourceText(t.value), "", hidden = it.isHidden, data = t) })
                )
            }
            // Every media server produces the same UpnpSearchSection row, so these rows differ
            // only in their hidden flag.
            9 -> {
                delegate.emit(
                    ((value as HomeConfiguration).mediaServers.map { it.toMediaServer(); FavoriteRow(UpnpSearchSection.icon, UpnpSearchSection.upnpTitle, UpnpSearchSection.searchPath, hidden = it.isHidden, data = UpnpSearchSection) })
                )
            }
            // The two arguments after the description fill the hidden flag and then the data, in
            // that order.
            10 -> {
                delegate.emit(
                    ((value as HomeConfiguration).radiosAndPodcasts.map { val t = it.toRadioOrPodcast(); FavoriteRow(t.image, ResourceText(t.primary), t.secondary, ResourceText(t.description), it.isHidden, t) })
                )
            }
            11 -> {
                delegate.emit(
                    ((value as SpeakerState)?.unwrapOrNull()?.model?.modelCode)
                )
            }
            // Emits true when there is no error, or when the error is not one of the three listed.
            // NO_WIFI_CONNECTION, for example, emits false.
            12 -> {
                value as ConnectionError?

                delegate.emit(value == null || value !in listOf(
                    ConnectionError.NO_SPEAKER_CONNECTION,
                    ConnectionError.NO_WIFI_CONNECTION,
                    ConnectionError.NOT_ENOUGH_PERMISSIONS
                ))
            }
            13 -> {
                // False values are dropped here, so downstream only ever sees true.
                value as Boolean
                if (value) delegate.emit(value)
            }
            14 -> {
                delegate.emit(
                    (value as Boolean).not()
                )
            }
            15 -> {
                delegate.emit(
                    ((value as SpeakerState)?.asWrapperOrNull())
                )
            }
            16 -> {
                delegate.emit(
                    ((value as Account2?)?.current())
                )
            }
            // If two rows share a key, associateBy keeps the later one. A row whose data is not a
            // ContentKey throws.
            17 -> {
                delegate.emit(
                    ((value as List<FavoriteRow>).associateBy { it.data as ContentKey })
                )
            }
            18 -> {
                delegate.emit(
                    ((value as SpeakerConnection?)?.groupManager)
                )
            }
            19 -> {
                delegate.emit(
                    ((value as Account2?)?.current())
                )
            }
            // The flag is true only when there are at least two rows: two rows give true, while
            // one or zero give false.
            20 -> {
                value as List<Any?>

                delegate.emit(HomeItemGroup(value as List<FavoriteRow>, value.size > 1))
            }
            // Cases 21 to 24 count rows whose hidden flag is false. Three rows with one hidden
            // emit 2.
            21 -> {
                value as HomeRowList

                delegate.emit(value.rows.count { !it.hidden })
            }
            22 -> {
                value as List<FavoriteRow>

                delegate.emit(value.count { !it.hidden })
            }
            23 -> {
                value as List<FavoriteRow>

                delegate.emit(value.count { !it.hidden })
            }
            24 -> {
                value as HomeItemGroup

                delegate.emit(value.items.count { !it.hidden })
            }
            25 -> {
                delegate.emit(
                    ((value as SpeakerConnection?)?.player)
                )
            }
            26 -> {
                delegate.emit(
                    ((value as SpeakerConnection?)?.groupManager)
                )
            }
            // Emits the first error in list order that belongs to the same three as case 12, or
            // null when none does.
            27 -> {
                value as List<ConnectionError>

                delegate.emit(value.firstOrNull { it in listOf(
                    ConnectionError.NO_SPEAKER_CONNECTION,
                    ConnectionError.NO_WIFI_CONNECTION,
                    ConnectionError.NOT_ENOUGH_PERMISSIONS
                ) })
            }
            28 -> {
                value as HomeRowList

                delegate.emit(TaggedLambda(value, 27))
            }
            else -> {
                // Any case outside 0 to 28, negatives included, lands here and requires a List.
                value as List<Any?>

                delegate.emit(FavoritesLambda(11, value as List<Any?>))
            }
        }
    }
}
