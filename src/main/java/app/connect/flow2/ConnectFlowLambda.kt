/*
 * Combines two values, or re-emits a flow chosen from the second one, using a branch picked by the
 * fixed resumeIndex. The value-combining branches build a new result from their two inputs: pairs,
 * lists, an updated speaker selection, multiroom list rows, a connection or playback state, or
 * ordered favorites. The collector branches treat the first argument as a FlowCollector and call
 * emitAll on a flow derived from the second argument. A missing input becomes a single default
 * emission. Instances hold no state besides resumeIndex. Callers must pass argument types that
 * match the index, or a cast fails with ClassCastException.
 */
package app.connect.flow2

import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.AccountFetchCoroutine
import com.dravovex.connect.remotestorage.AccountObserver
import com.dravovex.connect.remotestorage.model.HomeOrderItem
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import comparison.SelectorComparator
import connection.ConnectionState
import connection.StateCode
import helpers.mainEntry
import helpers.mainSpeaker
import helpers.speakerUpdates
import inputsource.InputSource
import inputsource.SpeakerInputState
import java.util.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import linkstate.LinkEndState
import mapping.DerivedFlow
import media.MediaSource
import multiroom.AvailableSpeakerItem
import multiroom.GroupMemberItem
import multiroom.GroupedSpeakerItem
import multiroom.HeaderItem
import multiroom.MultiRoomListItem
import multiroom.MultiRoomState
import multiroom.SpeakerListItem
import operators.MappedFlow
import ordering.DefaultOrderComparator
import playback.FeatureState
import playback.MediaKind
import playback.PlaybackState
import app.audio.PlayerState
import result.Loaded
import result.Loading
import selection.SpeakerSelection
import settings.SettingFlowGetters
import settings.SpeakerSession
import sorting.PositionLookup
import speaker.SpeakerController
import speaker.SpeakerItem
import speaker.SpeakerSet
import text.ResourceText
import transforms.TransformedFlow

// A set of two-argument suspend lambdas; resumeIndex selects which body runs.
// Indexes that receive a FlowCollector re-emit a flow picked from the second value.
class ConnectFlowLambda(
    @JvmField
    val resumeIndex: Int,
) : suspend (Any?, Any?) -> Any? {

    /**
     * The casts to generic types such as FlowCollector<Any?> or List<FavoriteItem> cannot be
     * checked at runtime. A wrong element type only fails later, when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        // Any index not listed below falls to the else branch, which expects a collector and a
        // nullable SpeakerController.
        when (resumeIndex) {
            // Both values are kept as they are, nulls included, so (a, null) becomes Pair(a,
            // null).
            0, 8, 20, 21, 28 -> {
                return Pair(first, second)
            }
            1 -> {
                return listOf(first, second)
            }
            // The second argument is typed Any?, so this appends it as a single element even if it
            // is a collection. For example, [1, 2] with 3 gives [1, 2, 3], and [1] with [2] gives
            // [1, [2]].
            2, 3 -> {
                return (first as Collection<Any?>) + second
            }
            4 -> {
                val selection = first as SpeakerSelection?
                val controller = second as SpeakerController?
                return if (controller == null) {
                    // Without a controller, an existing selection is kept but disabled, and a null
                    // selection stays null.
                    selection?.copy(isEnabled = false)
                } else {
                    val speaker = controller.speaker
                    // With no previous selection, the first speaker is not reported as a change.
                    if (selection == null) {
                        SpeakerSelection(
                            value = speaker,
                            isEnabled = true,
                            hasChanged = false,
                        )
                    } else if (selection.value == speaker) {
                        // For the same speaker, any earlier hasChanged flag is cleared, so a
                        // change is reported only once.
                        selection.copy(
                            isEnabled = true,
                            hasChanged = false,
                        )
                    } else {
                        // A different speaker replaces the selection and sets hasChanged to true.
                        SpeakerSelection(
                            value = speaker,
                            isEnabled = true,
                            hasChanged = true,
                        )
                    }
                }
            }
            5 -> {
                val collector = first as FlowCollector<Any?>
                // A null source still emits one null, so downstream combiners receive a value.
                val source = second as MediaSource?
                val flow: Flow<Any?> = source?.updates ?: flowOf(null)
                // emitAll suspends until the chosen flow completes, so this branch keeps
                // forwarding its updates until then.
                collector.emitAll(flow)
                return Unit
            }
            6 -> {
                val collector = first as FlowCollector<Any?>
                val item = second as SpeakerItem?
                val flow: Flow<Any?> = if (item != null) {
                    // The identifier is read once from the speakers value at the time of this call
                    // and is not refreshed later.
                    val identifier = mainSpeaker(item.speakers.value)?.identifier
                    TransformedFlow(MappedFlow(item.connection.events, identifier, 4), 19)
                } else {
                    flowOf(emptyList<Any?>())
                }
                collector.emitAll(flow)
                return Unit
            }
            7 -> {
                val speakerList = first as List<AvailableSpeakerItem>
                val roomState = second as MultiRoomState

                nn.d_2.a.a("Multiroom state $speakerList -> $roomState")

                // The rows are a header, the grouped speakers, a second header, and then the
                // remaining available speakers.
                val items = ArrayList<MultiRoomListItem>()
                items.add(HeaderItem(ResourceText(R.string.multi_room_speakers_in_group_header)))

                val members = roomState.members
                // For ordinal 0, the master is looked up by groupInfo.id but members by
                // roomSpeakerInfo.id. Any other ordinal adds no group rows, only the two headers
                // and all available speakers.
                when (roomState.role.ordinal) {
                    0 -> {
                        val master = roomState.master
                        val masterSpeaker = speakerList.firstOrNull {
                            it.groupInfo.id == master.id
                        }?.speaker

                        if (masterSpeaker == null) {
                            nn.d_2.a.l("MultiRoom master is not available")
                            // Without the master speaker, the whole list, headers included, is
                            // replaced by an empty list.
                            return emptyList<Any?>()
                        }

                        items.add(GroupedSpeakerItem(masterSpeaker, master, true))

                        for (member in members) {
                            val speaker = speakerList.firstOrNull {
                                it.roomSpeakerInfo.id == member.id
                            }?.speaker
                            // Members with no matching available speaker are skipped silently.
                            if (speaker != null) {
                                items.add(GroupMemberItem(speaker, member))
                            }
                        }
                    }
                    1 -> {
                        // This branch requires at least one member, because members[0] throws
                        // IndexOutOfBoundsException on an empty list.
                        val member = members[0]
                        val speaker = speakerList.firstOrNull {
                            it.roomSpeakerInfo.id == member.id
                        }?.speaker
                        if (speaker != null) {
                            items.add(GroupedSpeakerItem(speaker, member, false))
                        }
                    }
                }

                items.add(HeaderItem(ResourceText(R.string.multi_room_speakers_available_header)))

                // Speakers already shown in the group section are not listed again.
                val availableSpeakers = speakerList.filter { available ->
                    items.none {
                        it is SpeakerListItem &&
                            it.roomSpeakerInfo.id == available.roomSpeakerInfo.id
                    }
                }
                // Available speakers are added as they are, after the second header.
                items.addAll(availableSpeakers)

                // The returned list is a copy, so it cannot be changed through items.
                return items.toList()
            }
            9 -> {
                val connectionState = first as ConnectionState
                val stateCode = second as StateCode

                nn.d_2.a.a("new state code $stateCode: ($connectionState)")

                // Ordinal 0 yields DISCONNECTED whatever the state code is. Ordinals 1 to 6 take
                // their state from the code, and any other ordinal throws.
                return when (connectionState.ordinal) {
                    0 -> ConnectionState.DISCONNECTED
                    1, 2, 3, 4, 5, 6 -> stateCode.toConnectionState()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10, 11 -> {
                val collector = first as FlowCollector<Any?>
                // The value is emitted before the check, so an end state still reaches the
                // collector. The result is false only for LinkEndState.DISCONNECTED or
                // LinkEndState.INSTANCE.
                collector.emit(second)
                return second != LinkEndState.DISCONNECTED && second != LinkEndState.INSTANCE
            }
            12 -> {
                val collector = first as FlowCollector<Any?>
                val device = second as Optional<*>
                // A present Optional is mapped through the getter into its flow. An empty one
                // yields a single default FeatureState().
                val flow = device.map(SettingFlowGetters.featureState).orElse(flowOf(FeatureState()))
                collector.emitAll(flow as Flow<Any?>)
                return Unit
            }
            13 -> {
                val collector = first as FlowCollector<Any?>
                val device = second as Optional<*>
                // An absent device emits a single 0.
                val flow = device.map(SettingFlowGetters.primaryLevel).orElse(flowOf(0))
                collector.emitAll(flow as Flow<Any?>)
                return Unit
            }
            14 -> {
                val collector = first as FlowCollector<Any?>
                val device = second as Optional<*>
                // The same pattern as the primary level, with 0 as the default.
                val flow = device.map(SettingFlowGetters.secondaryLevel).orElse(flowOf(0))
                collector.emitAll(flow as Flow<Any?>)
                return Unit
            }
            15 -> {
                val collector = first as FlowCollector<Any?>
                val session = second as SpeakerSession
                collector.emitAll(MappedFlow(session.state, session, 21))
                return Unit
            }
            16 -> {
                val collector = first as FlowCollector<Any?>
                // The second argument must be a Pair, and its order is session first, then player
                // state.
                val (session, playerState) = second as Pair<SpeakerSession, PlayerState>
                val updates = session.client.updates.asFlow()
                collector.emitAll(MappedFlow(updates, playerState, 22))
                return Unit
            }
            17 -> {
                val playerState = first as PlayerState
                val inputSource = second as InputSource?

                val state = if (inputSource != InputSource.WIFI &&
                    inputSource != InputSource.BLUETOOTH
                ) {
                    PlaybackState.STOPPED
                } else if (playerState.mediaKind != MediaKind.NON_PLAYABLE) {
                    playerState.playbackState
                } else {
                    PlaybackState.STOPPED
                }

                return playerState.copy(playbackState = state)
            }
            18 -> {
                val collector = first as FlowCollector<Any?>
                val controller = second as SpeakerController?
                val items = controller?.session()?.tuning?.items
                val flow: Flow<Any?> = if (items != null) {
                    DerivedFlow(items, 26)
                } else {
                    flowOf(emptyList<Any?>())
                }
                collector.emitAll(flow)
                return Unit
            }
            19 -> {
                val collector = first as FlowCollector<Any?>
                val speakers = second as SpeakerSet
                val model = mainSpeaker(speakers)?.deviceModel?.model
                val api = mainEntry(speakers)?.controller?.api()
                // Without an api, the model is still emitted once as Pair(null, model), even if it
                // is null.
                val flow: Flow<Any?> = if (api != null) {
                    MappedFlow(api.info.flow(), model, 24)
                } else {
                    flowOf(Pair(null, model))
                }
                collector.emitAll(flow)
                return Unit
            }
            22 -> {
                val oldState = first as SpeakerInputState
                val (inputSource, status) = second as Pair<InputSource, ApiKefSpeakerStatus>

                nn.d_2.a.f("Speaker state transition $oldState -> $inputSource, $status")

                // Speaker and info carry over from the old state, and only the input source and
                // status are replaced.
                return SpeakerInputState(
                    speaker = oldState.speaker,
                    info = oldState.info,
                    inputSource = inputSource,
                    status = status,
                )
            }
            23 -> {
                val homeOrder = first
                val favorites = second

                // While either input is Loading, an empty Optional is returned.
                if (homeOrder == Loading || favorites == Loading) {
                    return Optional.empty<Any>()
                }
                // Any pairing other than two Loaded values, for example one that is neither
                // Loading nor Loaded, returns null.
                if (homeOrder is Loaded<*> && favorites is Loaded<*>) {
                    val favoriteItems = favorites.data as List<FavoriteItem>
                    val order: List<Any?> = (homeOrder.data as List<HomeOrderItem>).map { it.id }

                    // Items known to the remote order follow that order; the rest come first.
                    val ordered = favoriteItems.filter { order.contains(it.remoteId) }
                    // For example, with order [a, b] and favorites whose remote ids are b, x and
                    // a, the ordered part is [a, b]. The rest is [x], so the result is [x, a, b].
                    var sorted = ordered.sortedWith(SelectorComparator(PositionLookup(order, 25), 1))

                    val rest = favoriteItems.filter { !order.contains(it.remoteId) }
                        .sortedWith(DefaultOrderComparator(13))
                    if (rest.isNotEmpty()) {
                        // An empty rest would leave the result unchanged, so the concatenation is
                        // skipped.
                        sorted = rest + sorted
                    }
                    return Optional.of(sorted)
                }
                return null
            }
            24 -> {
                val old = first as String?
                val new = second as String?

                if (old != null && new == null) {
                    // Going from a user id to null ends the flow with an exception. The
                    // transitions null to null and anything to non-null pass the new value
                    // through.
                    throw Exception("Logout happened. Rebuild")
                }

                return new
            }
            25 -> {
                val collector = first as FlowCollector<Any?>
                val userId = second as String?
                val flow: Flow<Any?> = if (userId == null) {
                    // A signed-out user emits one null instead of starting a fetch.
                    flowOf(null)
                } else {
                    flow(AccountFetchCoroutine(userId, null))
                }
                collector.emitAll(flow)
                return Unit
            }
            26 -> {
                val collector = first as FlowCollector<Any?>
                val userId = second as String?
                val flow: Flow<Any?> = if (userId == null) {
                    flowOf(null)
                } else {
                    // Same shape as index 25, but this builds the flow from AccountObserver.
                    flow(AccountObserver(userId, null))
                }
                collector.emitAll(flow)
                return Unit
            }
            27 -> {
                val collector = first as FlowCollector<Any?>
                // The second argument must be a non-null SpeakerController here.
                collector.emitAll(speakerUpdates(second as SpeakerController))
                return Unit
            }
            else -> {
                val collector = first as FlowCollector<Any?>
                val controller = second as SpeakerController?
                val api = controller?.api()
                // A null controller or api emits one null instead of details.
                val flow: Flow<Any?> = if (api != null) {
                    api.details.flow()
                } else {
                    flowOf(null)
                }
                collector.emitAll(flow)
                return Unit
            }
        }
    }
}
