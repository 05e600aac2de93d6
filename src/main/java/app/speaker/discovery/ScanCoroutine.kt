/*
 * Implements one suspend two-argument function whose integer kind picks one of thirty branches:
 * kinds 0 to 28 plus a fallback. Emitting kinds take a collector and either emit one value or
 * forward a whole flow chosen from the second argument, such as a connection state, session,
 * monitor, service, optional or group holder. Combining kinds build pairs, lists or selections
 * from their two inputs. Some kinds build on others: 12 combines through a new instance of kind
 * 11, 19 through kind 21, and 14 unpacks the same pair shape that 13 builds. No state is kept
 * between calls, and every argument is cast unchecked, so an input of the wrong type for the
 * chosen kind throws ClassCastException.
 */
package app.speaker.discovery

import account.AccountRepository
import android.util.Log
import app.bluetooth.DiscoveredSpeaker
import app.speaker3.AssociatedBle
import app.speaker3.NonOnboardedSpeaker
import ble.BleAdvertisement
import cloud.StorageClient
import com.dravovex.connect.remotestorage.RemoteStorageConfig
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import app.ble.wifi.ConnectionState
import connection.LiveConnection
import connection.LostConnection
import connection.NoConnection
import connection.NotStarted
import connection.PartialConnection
import connection.PassiveConnection
import connection.SessionConnection
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import connection.SpeakerSession
import equalizer.EqualizerService
import groups.GroupInfo
import groups.MemberKey
import groupstate.GroupStateHolder
import java.util.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.Logger
import memberflows.MemberStatusFlow
import memberstatus.MemberStatus
import monitor.SpeakerMonitor
import nowplaying.PlaybackSource
import optionalflows.FlowMapper
import optionalflows.ValueFlows
import playerui.ScreenEntry
import playerui.ScreenOptions
import playerui.ScreenState
import preferences.PreferencesSnapshot
import remote.RemoteItemsFlowBlock
import resolve.ResolveFailure
import selection.SpeakerSelection
import speakercontrols.ControlsCombiner
import status.ConnectionIssue
import text.TextCleanup
import text.TextSearch
import wifi.SsidFormatter
import zones.ZoneInfo
import zonestatus.CombinedMemberFlow
import zonestatus.MemberCompletionAction
import zonestatus.MemberEntry
import zonestatus.MemberStartAction

/**
 * Shared suspend lambda used by several flow pipelines; [kind] selects which
 * transformation runs. Kinds taking a [FlowCollector] as first argument emit into it,
 * the others combine their two inputs into a result value.
 */
@Suppress("UNCHECKED_CAST")
class ScanCoroutine(private val kind: Int) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        // Dispatch is on kind alone: any value outside 0..28, negative ones included, reaches the
        // final branch, which returns a new list with one ScreenEntry appended. Emitting branches
        // return whatever emit or emitAll returns, not a pipeline value.
        return when (kind) {
            // Receives a collector and a throwable, the same shape as a catch handler; it logs the
            // error and emits a snapshot built with true in place of the failed data.
            0 -> {
                val collector = first as FlowCollector<Any?>
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", second as Throwable)
                collector.emit(PreferencesSnapshot(true))
            }
            // Accumulator step for a scan: it mutates and returns the list it was given. For
            // example, [A at t1] plus a new sighting of A gives [A at now], while B instead gives
            // [A at t1, B at now].
            1 -> {
                // Replaces the entry of the same Bluetooth device, or appends a new one, stamped with the current time.
                val current = first as MutableList<Pair<DiscoveredSpeaker, Long>>
                val found = second as DiscoveredSpeaker
                // Matching is by the device address in the scan result, so each advertisement must
                // be a BleAdvertisement; any other type makes the cast throw.
                val index = current.indexOfFirst { o ->
                    (o.first.advertisement as BleAdvertisement).scanResult.device.address ==
                        (found.advertisement as BleAdvertisement).scanResult.device.address
                }
                if (index != -1) {
                    current[index] = Pair(found, System.currentTimeMillis())
                } else {
                    current.add(Pair(found, System.currentTimeMillis()))
                }
                current
            }
            2 -> {
                val collector = first as FlowCollector<Any?>
                val error = second as Throwable
                Logger.tree.error(error, "BAAAAD RESOLVE")
                collector.emit(ResolveFailure(error))
            }
            // With an empty associated list the speakers come back unchanged, keeping their
            // existing BLE value. Otherwise every speaker is rebuilt, and one with no matching
            // candidate gets null.
            3 -> {
                // Attaches to each speaker the first associated BLE entry whose name matches the speaker's SSID.
                var speakers = first as List<NonOnboardedSpeaker>
                val associated = second as List<AssociatedBle>
                if (associated.isNotEmpty()) {
                    // The SSID is formatted, cut at "." and normalized once per candidate, and the
                    // candidate name is normalized the same way, so both sides are compared in the
                    // same form.
                    speakers = speakers.map { speaker ->
                        val ble = associated.firstOrNull { candidate ->
                            val ssid = TextCleanup.normalize(TextSearch.cutAt(SsidFormatter.format(speaker.wifiSsid), "."))
                            val bleName = TextCleanup.normalize(candidate.name)
                            val matches = TextSearch.matches(ssid, bleName)
                            Logger.tree.debug("Scan compare ssid [$ssid] and ble [$bleName] => $matches")
                            matches
                        }
                        NonOnboardedSpeaker(speaker.speakerName, speaker.wifiSsid, speaker.macAddress, speaker.isAvailable, ble)
                    }
                }
                speakers
            }
            // Reduces the connection state against the previous issue: a lost or absent connection
            // sets NO_SPEAKER_CONNECTION, any other non-live state keeps the previous issue, and a
            // live connection clears it to null.
            4 -> {
                val issue = first as ConnectionIssue?
                val state = second as ConnectionState
                when {
                    state is LostConnection || state == NoConnection -> ConnectionIssue.NO_SPEAKER_CONNECTION
                    state !is LiveConnection -> issue
                    else -> null
                }
            }
            5 -> {
                val collector = first as FlowCollector<Any?>
                val state = second as ConnectionState
                // Only a session connection that has controls gets combined info, status and
                // settings updates. Partial, lost and passive connections emit just their speaker,
                // while no connection or a connection that has not started emits a single null.
                val source: Flow<Any?> = when (state) {
                    is SpeakerConnection -> when (state) {
                        is SessionConnection -> {
                            val controls = state.session.controls()
                            if (controls == null) {
                                flowOf(state.speaker)
                            } else {
                                combine(
                                    controls.infoSource.observe(),
                                    controls.statusSource.observe(),
                                    controls.settingsSource.observe(),
                                    ControlsCombiner(state, null, 0)
                                )
                            }
                        }
                        is PartialConnection -> flowOf(state.speaker)
                        is LostConnection -> flowOf(state.speaker)
                        is PassiveConnection -> flowOf(state.speaker)
                    }
                    is NoConnection -> flowOf(null)
                    NotStarted -> flowOf(null)
                }
                collector.emitAll(source)
            }
            6 -> {
                val collector = first as FlowCollector<Any?>
                val session = second as SpeakerSession?
                val controls = session?.controls()
                // Unlike kind 5, a missing session or missing controls yields an empty flow, so
                // downstream receives nothing rather than null. distinctUntilChanged drops
                // repeated combined values.
                val source: Flow<Any?> = if (session != null && controls != null) {
                    combine(
                        controls.detailsSource.observe(),
                        controls.statusSource.observe(),
                        controls.settingsSource.observe(),
                        ControlsCombiner(session, null, 1)
                    ).distinctUntilChanged()
                } else {
                    emptyFlow()
                }
                collector.emitAll(source)
            }
            // Flattens by forwarding every value of the inner flow given as the second argument.
            7 -> {
                val collector = first as FlowCollector<Any?>
                collector.emitAll(second as Flow<Any?>)
            }
            // Produces an (id, model) pair only when both the model and the id are present;
            // otherwise null.
            8 -> {
                val speaker = first as SpeakerDevice?
                val id = second as String?
                if (speaker?.model != null && id != null) Pair(id, speaker.model) else null
            }
            // A missing session or monitor emits one null, so collectors still see that there are
            // no updates. Kinds 16 and 25 use the same fallback.
            9 -> {
                val collector = first as FlowCollector<Any?>
                val session = second as SpeakerSession?
                collector.emitAll(session?.monitor()?.updates ?: flowOf(null))
            }
            // A missing service emits one null instead of its profiles.
            10 -> {
                val collector = first as FlowCollector<Any?>
                val service = second as EqualizerService?
                collector.emitAll(service?.profiles?.observe() ?: flowOf(null))
            }
            11 -> {
                Pair(first as EqProfile, second as SpeakerDevice)
            }
            // The service is looked up in the session's scope. It can only be non-null when the
            // session is non-null, which is why session!! cannot throw in the else branch.
            12 -> {
                val collector = first as FlowCollector<Any?>
                val session = second as SpeakerSession?
                val service = session?.scope()?.get(null, EqualizerService::class, null) as EqualizerService?
                val source: Flow<Any?> = if (service == null) {
                    flowOf(null)
                } else {
                    // Each profile update is paired with the session's speaker through kind 11.
                    combine(service.profiles.observe(), flowOf(session!!.speaker), ScanCoroutine(11))
                }
                collector.emitAll(source)
            }
            // Pairs the current user id with the storage client; kind 14 reads this pair back as
            // (String, StorageClient).
            13 -> {
                val accounts = first as AccountRepository
                val storage = second as RemoteStorageConfig
                Pair(accounts.currentUserId(null), storage.client)
            }
            // Starts a flow of remote items for that user and client and forwards all of it.
            14 -> {
                val collector = first as FlowCollector<Any?>
                val pair = second as Pair<*, *>
                val userId = pair.first as String
                val client = pair.second as StorageClient
                collector.emitAll(flow(RemoteItemsFlowBlock(client, userId, null)))
            }
            // Reduces the live connection into the selection. With no connection, an existing
            // selection is copied with false and a missing one stays null. With a connection, a
            // new selection is made if there was none, a selection for the same speaker is copied
            // with the current session flag, and a different speaker gets a new selection whose
            // last flag is true.
            15 -> {
                val selection = first as SpeakerSelection?
                val connection = second as LiveConnection?
                if (connection == null) {
                    if (selection != null) SpeakerSelection.copyOf(selection, false, 5) else null
                } else {
                    val hasSession = connection is SessionConnection
                    val speaker = connection.speaker
                    if (selection == null) {
                        SpeakerSelection(speaker, hasSession, false)
                    } else if (selection.speaker == speaker) {
                        SpeakerSelection.copyOf(selection, hasSession, 1)
                    } else {
                        SpeakerSelection(speaker, hasSession, true)
                    }
                }
            }
            16 -> {
                val collector = first as FlowCollector<Any?>
                val monitor = second as SpeakerMonitor?
                collector.emitAll(monitor?.updates ?: flowOf(null))
            }
            // Appends every element of the second list into the target and returns the target, so
            // the caller's list is mutated.
            17 -> {
                val target = first as MutableList<Any?>
                (second as List<Any?>).toCollection(target)
            }
            // A present optional is mapped to a flow; an absent one emits a single empty list.
            18 -> {
                val collector = first as FlowCollector<Any?>
                val optional = second as Optional<Any>
                val source = optional.map(FlowMapper(0, ValueFlows)).orElse(flowOf(emptyList())) as Flow<Any?>
                collector.emitAll(source)
            }
            // A missing holder emits one null. Otherwise each new group or member map value is
            // paired through kind 21.
            19 -> {
                val collector = first as FlowCollector<Any?>
                val holder = second as GroupStateHolder?
                val source: Flow<Any?> = if (holder == null) {
                    flowOf(null)
                } else {
                    combine(holder.groupFlow, holder.membersFlow, ScanCoroutine(21))
                }
                collector.emitAll(source)
            }
            // Builds one status flow per member. A null entry gives a single MemberStatus with
            // null, and a live entry's flow runs start and completion actions around its updates.
            // All member flows are then merged into one combined flow, while a null map emits one
            // null.
            20 -> {
                val collector = first as FlowCollector<Any?>
                val pair = second as Pair<*, *>
                val zone = pair.first as ZoneInfo
                val members = pair.second as Map<MemberKey, MemberEntry?>?
                val source: Flow<Any?> = if (members == null) {
                    flowOf(null)
                } else {
                    val memberFlows = members.map { (key, value) ->
                        if (value != null) {
                            MemberStatusFlow(value.source, key, zone, 2)
                                .onStart(MemberStartAction(value, null))
                                .onCompletion(MemberCompletionAction(value, null, 0))
                        } else {
                            flowOf(MemberStatus(key, null))
                        }
                    }
                    CombinedMemberFlow(memberFlows.toList().toTypedArray(), 0)
                }
                collector.emitAll(source)
            }
            21 -> {
                Pair(first as GroupInfo, second as Map<*, *>)
            }
            22 -> {
                Pair(first as ZoneInfo, second as Map<*, *>)
            }
            // Turns the array of latest member statuses into a list and emits it, the shape a
            // combine over an array of flows passes on.
            23 -> {
                val collector = first as FlowCollector<Any?>
                collector.emit((second as Array<MemberStatus>).toList())
            }
            // With no playback source, nothing is emitted for it, because emptyFlow completes at
            // once.
            24 -> {
                val collector = first as FlowCollector<Any?>
                val playback = second as PlaybackSource?
                collector.emitAll(if (playback != null) playback.updates() else emptyFlow())
            }
            25 -> {
                val collector = first as FlowCollector<Any?>
                val session = second as SpeakerSession?
                collector.emitAll(session?.monitor()?.updates ?: flowOf(null))
            }
            // A null flow is replaced by a single null emission.
            26 -> {
                val collector = first as FlowCollector<Any?>
                val source = second as Flow<Any?>?
                collector.emitAll(source ?: flowOf(null))
            }
            27 -> {
                Pair(first as ScreenState, second as ScreenOptions)
            }
            // Pairs a string with a list; the fallback after this branch appends to a copy instead
            // of mutating, unlike kinds 1 and 17.
            28 -> {
                Pair(first as String, second as List<*>)
            }
            else -> {
                (first as List<ScreenEntry>) + (second as ScreenEntry)
            }
        }
    }
}
