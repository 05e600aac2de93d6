/*
 * Turns speaker, connection-manager and settings state into flows, and supplies the small step
 * functions that combine or fold those flows. The FlowCollector extensions choose a source flow
 * from an optional speaker, manager, holder or property and pass it to emitAll. When that input is
 * null, they emit one constant value through flowOf instead. The array-unpacking functions take
 * positional value arrays and build one settings object each, so each array's order and types must
 * match what its function casts. The remaining functions are pure steps: pairing, validating
 * input, reducing a log session, and keeping the pair with the larger second value.
 */
package app.speaker2

import alarm.AlarmStyle
import alarmui.AlarmVolumeState
import app.result2.Result
import app.result2.get
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode
import config.ConfigValue
import connection.Connected
import connection.ConnectionFailed
import connection.ConnectionManager
import connection.ConnectionState
import connection.ConnectionStateTransform
import connection.Connecting
import connection.Disconnected
import connection.Searching
import connection.Speaker
import connection.Unreachable
import features.FeatureSet
import flows.MappedFlow
import flowutil.CombinedFlow
import generalsettings.GeneralSettingsUiState
import generalsettings.Options
import generalsettings.OptionsState
import holder.StateHolder
import java.time.LocalDateTime
import java.util.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import label.StateLabel
import logging.LogEntry
import logging.LogSession
import mapping.ListMapper
import navigation.Destination
import navigation.SpeakerListDestination
import navigation.TransformingFlow
import property.ApiProperty
import property.ObservableProperty
import speakersettings.AllSettings
import speakersettings.ConnectedStatusAction
import speakersettings.ConnectingStatusFlow
import speakersettings.GeneralSettings
import speakersettings.SettingsHolder
import speakersettings.VolumeSettings
import speed.DownloadSpeedSource
import speed.SpeedReader
import speed.SpeedWriter
import status.ProcessingMode
import status.StatusAction
import status.StatusDisplay
import ui.NameLabel
import util.FlowUtils

/**
 * Emits the speaker's observed media property through MappedFlow, or a single empty Optional when
 * there is no speaker or api() yields null, so a collector without a speaker still receives one
 * value.
 */
suspend fun FlowCollector<Any?>.emitMediaState(speaker: Speaker?) {
    val mediaFlow = speaker?.api()?.mediaProperty?.observe()
    emitAll(if (mediaFlow != null) MappedFlow(mediaFlow, 21) else flowOf(Optional.empty<Any>()))
}

/**
 * Reads thirteen values by position, so the array must hold exactly these types in this order; a
 * value of another type at any index fails its cast with a ClassCastException.
 */
suspend fun FlowCollector<Any?>.emitAllSettings(values: Array<Any?>) {
    val bitrate = values[0] as KefStreamBitrate
    val cableMode = values[1] as CableMode
    val intValue = values[2] as Int
    val masterChannelMode = values[3] as MasterChannelMode
    val standbyMode = values[4] as ApiStandbyMode
    val wakeUpSource = values[5] as ApiWakeUpSource
    val booleanValue = values[6] as Boolean
    val shortValue = values[7] as Short
    val otherBooleanValue = values[8] as Boolean
    val optionResult = values[9] as Result<Boolean, Throwable>
    val optionalValue = values[10] as Boolean?
    val enabledResult = values[11] as Result<Boolean, Throwable>
    val advancedResult = values[12] as Result<Boolean, Throwable>
    // The mode is only known when both results carry a value
    var mode: ProcessingMode? = null
    if (enabledResult.get() != null && advancedResult.get() != null) {
        // For example, enabled true with advanced true gives ADVANCED, enabled true with advanced
        // false gives DEFAULT, and enabled false gives OFF whatever advanced holds.
        mode = if (enabledResult.get()!!) {
            if (advancedResult.get()!!) ProcessingMode.ADVANCED else ProcessingMode.DEFAULT
        } else {
            ProcessingMode.OFF
        }
    }
    // Like the results above, get() leaves option null when the result holds no value, and
    // AllSettings receives that null unchanged.
    val option = optionResult.get()
    emit(
        AllSettings(
            bitrate, cableMode, intValue, masterChannelMode, standbyMode, wakeUpSource, booleanValue,
            shortValue, otherBooleanValue, mode, option, optionalValue
        )
    )
}

/**
 * The when is used as a value, so it must cover every kind of ConnectionState; a new kind of state
 * needs its own branch here before this compiles.
 */
suspend fun FlowCollector<Any?>.emitConnectionStatus(state: ConnectionState) {
    val statusFlow: Flow<Any?> = when (state) {
        // These two states are matched by equality rather than by type, and both show no status.
        Disconnected, Searching -> flowOf(StatusDisplay.NONE)
        is Unreachable -> flowOf(
            StatusDisplay(
                R.drawable.ic_speakerlist_offline,
                NameLabel(state.device.name, 7),
                StatusAction.UNREACHABLE,
                R.color.text_dark_grey
            )
        )
        is ConnectionFailed -> flowOf(
            StatusDisplay(
                R.drawable.ic_speakerlist_offline,
                NameLabel(state.device.name, 8),
                StatusAction.FAILED,
                R.color.text_dark_grey
            )
        )
        is Connecting -> ConnectingStatusFlow(0, FlowUtils.adapt(state.progress), state)
        is Connected -> flowOf(
            StatusDisplay(
                R.drawable.ic_speakerlist_connected,
                StateLabel(state, 9),
                ConnectedStatusAction.INSTANCE,
                R.color.bright_blue
            )
        )
    }
    // Every branch except Connecting emits one StatusDisplay through flowOf; the Connecting branch
    // is built from that state and its adapted progress.
    emitAll(statusFlow)
}

/**
 * Reads twelve values by position. Indices 4, 9, 10 and 11 are Results unwrapped with get(), so
 * the matching GeneralSettings fields are null wherever a result holds no value.
 */
suspend fun FlowCollector<Any?>.emitGeneralSettings(values: Array<Any?>) {
    val standbyMode = values[0] as ApiStandbyMode
    val wakeUpSource = values[1] as ApiWakeUpSource
    val optionalValue = values[2] as Boolean?
    val booleanValue = values[3] as Boolean
    val firstResultValue = (values[4] as Result<Boolean, Throwable>).get()
    val secondBooleanValue = values[5] as Boolean
    val thirdBooleanValue = values[6] as Boolean
    val cableMode = values[7] as CableMode
    val masterChannelMode = values[8] as MasterChannelMode
    val secondResultValue = (values[9] as Result<Boolean, Throwable>).get()
    val thirdResultValue = (values[10] as Result<Boolean, Throwable>).get()
    val fourthResultValue = (values[11] as Result<Boolean, Throwable>).get()
    emit(
        GeneralSettings(
            standbyMode, wakeUpSource, optionalValue, booleanValue, firstResultValue, secondBooleanValue,
            thirdBooleanValue, cableMode, masterChannelMode, secondResultValue, thirdResultValue,
            fourthResultValue
        )
    )
}

/**
 * Reads fifteen values by position. The first five are passed as plain values, while indices 5 to
 * 14 are Results unwrapped with get(), so those VolumeSettings fields can be null.
 */
suspend fun FlowCollector<Any?>.emitVolumeSettings(values: Array<Any?>) {
    val intValue = values[0] as Int
    val booleanValue = values[1] as Boolean
    val otherIntValue = values[2] as Int
    val otherBooleanValue = values[3] as Boolean
    val shortValue = values[4] as Short
    val booleanResult = values[5] as Result<Boolean, Throwable>
    val firstIntResult = values[6] as Result<Int, Throwable>
    val otherBooleanResult = values[7] as Result<Boolean, Throwable>
    val secondIntResult = values[8] as Result<Int, Throwable>
    val thirdIntResult = values[9] as Result<Int, Throwable>
    val fourthIntResult = values[10] as Result<Int, Throwable>
    val fifthIntResult = values[11] as Result<Int, Throwable>
    val sixthIntResult = values[12] as Result<Int, Throwable>
    val seventhIntResult = values[13] as Result<Int, Throwable>
    val eighthIntResult = values[14] as Result<Int, Throwable>
    emit(
        VolumeSettings(
            intValue, booleanValue, otherIntValue, otherBooleanValue, shortValue,
            booleanResult.get(),
            firstIntResult.get(),
            otherBooleanResult.get(),
            secondIntResult.get(),
            thirdIntResult.get(),
            fourthIntResult.get(),
            fifthIntResult.get(),
            sixthIntResult.get(),
            seventhIntResult.get(),
            eighthIntResult.get()
        )
    )
}

/**
 * Discards the first element of the pair and keeps its second element next to the list.
 */
suspend fun pairSecondWithList(pair: Pair<*, *>, list: List<*>): Pair<Any?, List<*>> = Pair(pair.second, list)

/**
 * Returns true only when no speaker is chosen and the destination is the speaker list; a chosen
 * speaker or any other destination gives false.
 */
suspend fun isSpeakerSelectionNeeded(speaker: Speaker?, destination: Destination): Boolean =
    speaker == null && destination is SpeakerListDestination

/**
 * Emits the property's observed values, or a single null when no property is given.
 */
suspend fun FlowCollector<Any?>.emitPropertyValues(property: ObservableProperty?) {
    emitAll(property?.observe() ?: flowOf(null))
}

/**
 * Behaves the same as emitPropertyValues: the observed values, or one null without a property.
 */
suspend fun FlowCollector<Any?>.emitPropertyUpdates(property: ObservableProperty?) {
    emitAll(property?.observe() ?: flowOf(null))
}

/**
 * With a holder, emits its property's observations through MappedFlow; without one, emits a single
 * null.
 */
suspend fun FlowCollector<Any?>.emitHolderProperty(holder: SettingsHolder?) {
    emitAll(if (holder != null) MappedFlow(holder.property.observe(), 26) else flowOf(null))
}

suspend fun pairWithConfig(key: String, value: ConfigValue): Pair<String, ConfigValue> = Pair(key, value)

/**
 * Each call builds a new ApiProperty for the current download speed path. The reader and writer
 * share the source's client and that path, and the poller also comes from the source.
 */
suspend fun FlowCollector<Any?>.emitDownloadSpeed(source: DownloadSpeedSource?) {
    val property = if (source != null) {
        val poller = source.poller
        val path = ApiPath.currentDownloadSpeed
        val client = source.client
        ApiProperty(path, SpeedReader(client, path, null), SpeedWriter(client, path, null), 10L, poller)
    } else {
        null
    }
    // A null source emits a single null in place of any speed readings.
    emitAll(if (property != null) TransformingFlow(property.observe(), 9) else flowOf(null))
}

/** Adds a new entry to the running session, or starts and stops the session. */
suspend fun reduceLogSession(session: LogSession, update: Pair<Boolean, LogEntry?>): LogSession {
    // For example, enabling with entry E on an inactive session gives an active session holding
    // [E] with the current time. A later entry F gives [E, F] and keeps the first start time.
    // Enabling with a null entry gives an active, empty session. Disabling an active session keeps
    // its entries, while disabling an inactive one clears them.
    val isEnabled = update.first
    val entry = update.second
    return if (isEnabled) {
        if (entry == null) {
            LogSession(true, emptyList())
        } else {
            val entries = if (session.isActive) session.entries + entry else listOf(entry)
            // The start time is set only when the session turns active, so entries appended later
            // keep the original start.
            val startTime = if (session.isActive) session.startTime else LocalDateTime.now()
            LogSession(true, entries, startTime!!)
        }
    } else if (session.isActive) {
        LogSession(false, session.entries)
    } else {
        LogSession(false, emptyList())
    }
}

suspend fun FlowCollector<Any?>.emitHolderState(holder: StateHolder?) {
    emitAll(holder?.flow ?: flowOf(null))
}

/**
 * Without volume settings the result has default volume 0, step 1, the default volume disabled and
 * no limit. A limit is passed only when its flag is enabled; otherwise it is null even if a limit
 * value is present.
 */
suspend fun toAlarmVolumeState(volume: VolumeSettings?, style: AlarmStyle): AlarmVolumeState {
    nn.d_2.a.f("Alarm volume state: $volume \n style: $style")
    val defaultVolume = volume?.defaultVolume ?: 0
    val volumeStep: Short = volume?.volumeStep ?: 1
    val isDefaultVolumeEnabled = volume != null && volume.isDefaultVolumeEnabled
    val volumeLimit = if (volume != null && volume.isVolumeLimitEnabled) volume.volumeLimit else null
    return AlarmVolumeState(style, true, defaultVolume, volumeStep, isDefaultVolumeEnabled, volumeLimit, false)
}

suspend fun FlowCollector<Any?>.emitEach(items: List<*>) {
    emitAll(yk.l_2(items, 0))
}

/**
 * Without a speaker or api, emits a single empty list; otherwise the observed list property is
 * paired with a ListMapper and fed to TransformingFlow.
 */
suspend fun FlowCollector<Any?>.emitListProperty(speaker: Speaker?) {
    val api = speaker?.api()
    emitAll(
        if (api != null) {
            TransformingFlow(kotlin.jvm.internal.l_2.R(ListMapper(2, null), api.listProperty.observe()), 23)
        } else {
            flowOf(emptyList<Any>())
        }
    )
}

/**
 * The twelve streams are listed in the same order emitGeneralSettings reads its values, for
 * example the cable mode stream is eighth here and is read from values[7] there, so both lists
 * must change together. Without an api, a single null is emitted.
 */
suspend fun FlowCollector<Any?>.emitGeneralSettingsProperties(speaker: Speaker?) {
    val api = speaker?.api()
    val settingsFlow: Flow<Any?> = if (api == null) {
        flowOf(null)
    } else {
        val properties = generalSettingsProperties(api)
        CombinedFlow(
            arrayOf<Flow<Any?>>(
                properties.standbyModeProperty.observe(),
                properties.wakeUpSourceProperty.observe(),
                properties.optionalToggleProperty.observe(),
                properties.toggleProperty.observe(),
                properties.toggleResultProperty.observe(),
                properties.secondToggleProperty.observe(),
                MappedFlow(properties.mappedToggleProperty.observe(), 28),
                properties.cableModeProperty.observe(),
                properties.masterChannelModeProperty.observe(),
                properties.firstResultProperty.observe(),
                properties.secondResultProperty.observe(),
                properties.thirdResultProperty.observe()
            ),
            2
        )
    }
    emitAll(settingsFlow)
}

/**
 * A null settings value only marks the state unavailable and keeps whatever settings the state
 * already held; only a non-null value replaces them.
 */
suspend fun applyGeneralSettings(
    state: GeneralSettingsUiState,
    settings: GeneralSettings?,
): GeneralSettingsUiState =
    if (settings == null) state.copy(isAvailable = false) else state.copy(isAvailable = true, settings = settings)

/**
 * Copies only the options list across; the feature set held in optionsState is not carried into
 * the UI state.
 */
suspend fun applyOptions(state: GeneralSettingsUiState, optionsState: OptionsState): GeneralSettingsUiState =
    state.copy(options = optionsState.options)

suspend fun toOptionsState(options: Options, features: FeatureSet): OptionsState = OptionsState(options, features)

/** Int.MAX_VALUE in the selection stands for an entry that also needs text. */
suspend fun isInputValid(text: String, selection: Set<Int>): Boolean =
    !(selection.isEmpty() || Int.MAX_VALUE in selection && text.isBlank())

/**
 * With a manager, combines its connection states with the discovery state through
 * ConnectionStateTransform and passes the manager's io dispatcher along; without one, emits a
 * single Disconnected.
 */
suspend fun FlowCollector<Any?>.emitConnectionStates(manager: ConnectionManager?) {
    val statesFlow = if (manager != null) {
        val discoveryState = manager.discovery.state
        val transform = ConnectionStateTransform(manager, null)
        o9.b_2.S(
            kotlin.jvm.internal.l_2.H(manager.connectionStates, discoveryState, transform),
            manager.dispatchers.io
        )
    } else {
        flowOf(Disconnected)
    }
    emitAll(statesFlow)
}

/**
 * Emits the manager's speaker list flow, or one empty list when there is no manager.
 */
suspend fun FlowCollector<Any?>.emitSpeakers(manager: ConnectionManager?) {
    emitAll(manager?.speakers ?: flowOf(emptyList<Any>()))
}

suspend fun FlowCollector<Any?>.emitFlow(flow: Flow<Any?>) {
    emitAll(flow)
}

/** Keeps whichever pair has the larger numeric second value. */
suspend fun latestBySecond(current: Pair<*, *>?, candidate: Pair<*, *>): Pair<*, *> =
    if (current == null || (candidate.second as Number).toLong() > (current.second as Number).toLong()) {
        // Only a strictly larger value replaces the current pair, so ties keep it: with current 5,
        // a candidate of 5 loses and a candidate of 6 wins. Both values are compared as Long, so
        // Int and Long seconds compare by value.
        candidate
    } else {
        current
    }
