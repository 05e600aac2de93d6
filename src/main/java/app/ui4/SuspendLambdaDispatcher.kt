/*
 * Top-level suspend helpers that turn values gathered from speaker, browse and network flows into
 * single results. They produce updated SpeakerDevice copies, a selected-row emission, a
 * device-and-network pair and speed-test subject info. Each helper works only on its arguments and
 * the objects they reach.
 */
package app.ui4

import app.browse.BrowseViewModel
import app.collections.util.AppHelpers
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo
import kotlinx.coroutines.flow.FlowCollector
import app.network.NetworkSectionFactory
import app.network.TestSubjectInfo
import app.speaker2.SpeakerSettingsViewModel
import app.speaker5.GatewayHolder
import speaker.ItemDetail
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import app.speaker5.SpeakerState
import app.speedtest.SpeedTestManager

suspend fun speakerDeviceFromFirmware(
    state: SpeakerState,
    model: DeviceModel?,
    version: String,
    build: String
): SpeakerDevice {
    // Smart-casts state so that config is reachable. A SpeakerState of any other type throws
    // ClassCastException here.
    state as GatewayHolder

    return state.config.copy(
        firmwareVersion = FirmwareVersion(version, build),
        model = model,
    )
}

suspend fun speakerDeviceFromConnection(
    connection: SpeakerConnection,
    name: String?,
    version: String,
    build: String
): SpeakerDevice {
    // name replaces the stored name even when it is null.
    return connection.device.copy(
        name = name,
        firmwareVersion = FirmwareVersion(version, build),
    )
}

suspend fun collectRow(row: FlowCollector<ItemDetail>, item: ItemDetail, marker: Unit?, viewModel: BrowseViewModel) {
    // A null marker forwards the item to the collector. Otherwise nothing is emitted and
    // _selectedRow.l is called with null.
    if (marker == null) {
        row.emit(item)
    } else {
        viewModel._selectedRow.l(null)
    }
}

suspend fun pairSpeakerWithNetwork(
    list: List<SpeakerDevice>,
    list2: List<SpeakerDevice>,
    network: ApiNetworkInfo,
    settings: SpeakerSettingsViewModel
): Pair<SpeakerDevice?, ApiNetworkInfo> {
    // list2 is searched first, so a device present in both lists comes from list2. The result is
    // null if neither list has settings.device's deviceId.
    var i = list2.firstOrNull { it.deviceId == settings.device.deviceId }
    if (i == null) {
        i = list.firstOrNull { it.deviceId == settings.device.deviceId }
    }
    return Pair(i, network)
}

suspend fun speakerTestSubject(speakerName: String?, model: DeviceModel?, network: ApiNetworkInfo, test: SpeedTestManager): TestSubjectInfo {
    val networkSection = NetworkSectionFactory.createNetworkSection(network)
    return TestSubjectInfo(
        isSpeaker = true,
        speakerSubject = AppHelpers.modelDisplayName(model, test.context),
        speakerName = speakerName,
        networkSection = networkSection
    )
}
