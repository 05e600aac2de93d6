/*
 * Builds the per-value steps of speaker and storage flow pipelines. Each factory that returns a
 * FlowCollector lambda takes one upstream value, picks a flow for it and emits all of that flow.
 * When the speaker, its details or its connection is missing, it falls back to a single
 * placeholder emission: Optional.empty, an empty list or null. The combine helpers unpack the
 * array of latest values from a multi-flow combine and pass them to a transform by position.
 */
package com.dravovex.connect.remotestorage

import bluetooth.BluetoothRepository
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.firestore.DocumentReference
import combining.SettingsCombiner
import combining.SettingsFlow
import group.GroupRole
import group.SpeakerGroup
import groupui.GroupSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import lookup.SpeakerLookup
import mapping.MappedFlow
import app.speaker2.SpeakerSettingsViewModel
import sources.SourceViewModel
import speaker.Speaker
import speaker.SpeakerList
import transform.TransformedFlow
import viewmodel.SettingsMapper
import viewmodel.SpeakerViewModel
import worker.SourceUpdate
import java.util.Optional

/**
 * Suspend lambdas that switch a collector over to the flow belonging to the latest upstream value,
 * and the adapters that forward combined flow values to their transforms.
 */
object RemoteStorageContinuation {

    /**
     * Emits every value of the document at Home/Configurations/Items/ followed by the item id,
     * through the storage's document flow.
     */
    fun homeConfigurationItem(storage: HomeRemoteStorage): suspend FlowCollector<Any?>.(String) -> Unit = { itemId ->
        emitAll(storage.documentFlow("Home/Configurations/Items/$itemId"))
    }

    /**
     * Wraps the reference in a callbackFlow driven by ObjectMapperDocumentFlow and forwards all
     * its values.
     */
    fun mappedDocument(objectMapper: ObjectMapper): suspend FlowCollector<Any?>.(DocumentReference) -> Unit = { reference ->
        emitAll(callbackFlow(ObjectMapperDocumentFlow(reference, null, objectMapper)))
    }

    // A speaker that is not a follower counts itself plus its followers
    fun groupSummary(speaker: Speaker): suspend (String, SpeakerGroup?) -> GroupSummary = { name, group ->
        var size = 1
        if (group != null && group.role != GroupRole.FOLLOWER) {
            // A leader with three followers gives 4, while a follower or a null group gives 1, and
            // a null group is reported as MASTER.
            size = 1 + group.followers.size
        }
        GroupSummary(speaker.info.id, name, group?.role ?: GroupRole.MASTER, size)
    }

    /**
     * Playback is only observed for the speaker matching the view model's target device id; any
     * other speaker, a null speaker or a missing connection yields one Optional.empty.
     */
    fun playbackState(viewModel: SpeakerViewModel): suspend FlowCollector<Any?>.(Speaker?) -> Unit = { speaker ->
        val flow: Flow<Any?> = if (speaker != null && speaker.deviceId == viewModel.target.deviceId) {
            val connection = speaker.connection()
            if (connection != null) {
                MappedFlow(connection.playback.observe(), 20)
            } else {
                flowOf(Optional.empty<Any>())
            }
        } else {
            flowOf(Optional.empty<Any>())
        }
        emitAll(flow)
    }

    /**
     * Follows the Bluetooth state of the selected speaker's connection, or emits one empty list
     * when no speaker is selected or it has no connection.
     */
    fun bluetoothState(repository: BluetoothRepository): suspend FlowCollector<Any?>.(SpeakerList) -> Unit = { speakers ->
        val connection = SpeakerLookup.findSelected(speakers)?.speaker?.connection()
        val flow: Flow<Any?> = if (connection == null) {
            flowOf(emptyList<Any>())
        } else {
            repository.observeBluetooth(connection.apiClient, connection.bluetoothState)
        }
        emitAll(flow)
    }

    fun speakerSettings(viewModel: SpeakerSettingsViewModel): suspend FlowCollector<Any?>.(Speaker?) -> Unit = { speaker ->
        val details = speaker?.details()
        val flow: Flow<Any?> = if (speaker == null || details == null) {
            flowOf(emptyList<Any>())
        } else {
            val source = SpeakerLookup.toSource(speaker.info)
            val settings = SettingsMapper.toSettings(details)
            // A change in the settings, the view model's preferences or its updates recomputes the
            // combined value, and debounce only passes it on after 500 ms without a newer one.
            val changes = combine(
                settings.changes(),
                viewModel.preferences.observe(),
                viewModel.updates,
                SettingsCombiner(1, null),
            ).debounce(500L)
            SettingsFlow(changes, viewModel, source, settings, 1)
        }
        emitAll(flow)
    }

    fun sourceState(viewModel: SourceViewModel): suspend FlowCollector<Any?>.(Speaker?) -> Unit = { speaker ->
        val connection = speaker?.connection()
        val flow: Flow<Any?> = if (connection != null) {
            // transformLatest restarts SourceUpdate for each new source value and cancels the run
            // for the previous one.
            TransformedFlow(connection.source.observe(), 27)
                .transformLatest(SourceUpdate(8, viewModel, connection, null))
        } else {
            flowOf(null)
        }
        emitAll(flow)
    }

    /**
     * The combined array must hold at least four values, and only indexes 0 to 3 are passed on.
     */
    fun <R> combineFour(transform: suspend (Any?, Any?, Any?, Any?) -> R): suspend FlowCollector<R>.(Array<Any?>) -> Unit = { values ->
        emit(transform(values[0], values[1], values[2], values[3]))
    }

    fun <R> combineTwo(transform: suspend (Any?, Any?) -> R): suspend FlowCollector<R>.(Array<Any?>) -> Unit = { values ->
        emit(transform(values[0], values[1]))
    }

    /**
     * Unlike the two- and four-value helpers, this one gives the transform the collector itself,
     * so the transform decides what to emit.
     */
    fun <R> combineFiveTransform(
        transform: suspend FlowCollector<R>.(Any?, Any?, Any?, Any?, Any?) -> Unit,
    ): suspend FlowCollector<R>.(Array<Any?>) -> Unit = { values ->
        transform(this, values[0], values[1], values[2], values[3], values[4])
    }
}
