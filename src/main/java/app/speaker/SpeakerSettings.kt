/*
 * Builds one EqProfileService per speaker setting, each pairing an ApiPath with a writer and a
 * reader that work through the shared ApiClient and ApiContext. The readers shown take an optional
 * ApiEvent and turn its payload, or a fresh fetch, into a Result, while the writers send one value
 * to the same path. Property initializers and init blocks run top to bottom, so every service
 * exists before the last init block starts the event queue's jobs. The MAC address is fetched
 * directly, outside any service.
 */
package app.speaker

import app.result2.map
import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState
import app.api.ApiClient
import app.events.ApiContext
import app.events.EventQueue
import app.result2.get as unwrap
import app.stream.EqProfileService
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import kotlin.coroutines.CoroutineContext

/**
 * Requires api to be an EventQueue at runtime: the cast in the final init block throws
 * ClassCastException otherwise, after all services have already been built.
 */
class SpeakerSettings(val client: ApiClient, api: ApiContext, scope: CoroutineContext) {
    /**
     * Each property uses let so that the writer, the reader and the service all get the same path,
     * and 10L and api go unchanged to every service.
     */
    val airableLanguage = ApiPath.airableLanguage.let { EqProfileService(it, SetLocaleCall(client, it)::invoke, StringEventLocaleMapper(client, it)::invoke, 10L, api) }
    val speakerLanguage = ApiPath.speakerLanguage.let { EqProfileService(it, LocaleWriter(client, it)::write, { e -> LocaleMapper(client, it, e) }, 10L, api) }
    /**
     * A null location is never sent: the writer returns Ok(null) without calling the client, while
     * a non-null string is wrapped in string_ and set.
     */
    val speakerLocationFromApp = ApiPath.speakerLocationFromApp.let { EqProfileService(it, { v: String? -> if (v == null) Ok(null) else client.setValue(it, string_(v)) }, StringEventReader(client, it)::read, 10L, api) }
    val physicalSource = ApiPath.physicalSource.let { EqProfileService(it, SetPhysicalSource(client, it)::invoke, FetchPhysicalSource(client, it)::invoke, 10L, api) }
    val speakerStatus = ApiPath.speakerStatus.let { EqProfileService(it, { v: ApiKefSpeakerStatus -> client.PutSpeakerStatus(it, v) }, { e -> client.GetSpeakerStatusEvent(it, e) }, 10L, api) }
    val deviceVersion = ApiPath.deviceVersion.let { EqProfileService(it, { v: String -> client.PutStringValue(it, v) }, StringReader(client, it)::read, 10L, api) }
    val firmwareText = ApiPath.firmwareText.let { EqProfileService(it, { v: String -> client.PutStringValue(it, v) }, StringReader(client, it)::read, 10L, api) }
    val deviceName = ApiPath.deviceName.let { EqProfileService(it, { v: String -> client.PutStringValue(it, v) }, StringReader(client, it)::read, 10L, api) }
    val addedToHome = ApiPath.addedToHome.let { EqProfileService(it, BooleanWriter(client, it)::write, BooleanReader(client, it)::read, 10L, api) }
    /**
     * The model writer and reader are plain lambdas around SetModelCode and GetDeviceModel, with
     * the client and path passed on each call.
     */
    val modelName = ApiPath.modelName.let { EqProfileService(it, { m: DeviceModel -> SetModelCode(m, client, it) }, { e -> GetDeviceModel(e, client, it) }, 10L, api) }
    val standbyMode = ApiPath.standbyMode.let { EqProfileService(it, SetStandbyModeCall(client, it)::invoke, GetStandbyModeCall(client, it)::invoke, 10L, api) }
    val wakeUpSource = ApiPath.wakeUpSource.let { EqProfileService(it, WakeUpSourceWriter(client, it)::write, WakeUpSourceReader(client, it)::read, 10L, api) }
    val autoSwitchToTV = ApiPath.autoSwitchToTV.let { EqProfileService(it, BooleanWriter(client, it)::write, BooleanEventReader(client, it)::read, 10L, api) }
    val frontPanelDisabled = ApiPath.frontPanelDisabled.let { EqProfileService(it, BoolValueSetter(client, it)::set, BooleanReader(client, it)::read, 10L, api) }
    val disableFrontStandbyLED = ApiPath.disableFrontStandbyLED.let { EqProfileService(it, BooleanWriter(client, it)::write, BooleanReader(client, it)::read, 10L, api) }
    val startupTone = ApiPath.startupTone.let { EqProfileService(it, { v: Boolean -> SetBooleanSetting2(client, it, v) }, BoolEventValueSource(client, it)::invoke, 10L, api) }
    val cableMode = ApiPath.cableMode.let { EqProfileService(it, CableModeSender(client, it)::invoke, FetchCableMode(client, it)::invoke, 10L, api) }
    val masterChannelMode = ApiPath.masterChannelMode.let { EqProfileService(it, SetMasterChannelMode(client, it)::invoke, FetchMasterChannelMode(client, it)::invoke, 10L, api) }
    /**
     * usbCharging and the two subwoofer settings write through client.PutBooleanValue directly and
     * read through BooleanReader.
     */
    val usbCharging = ApiPath.usbCharging.let { EqProfileService(it, { v: Boolean -> client.PutBooleanValue(it, v) }, BooleanReader(client, it)::read, 10L, api) }
    val subwooferForceOn = ApiPath.subwooferForceOn.let { EqProfileService(it, { v: Boolean -> client.PutBooleanValue(it, v) }, BooleanReader(client, it)::read, 10L, api) }
    val subwooferForceOnKW1 = ApiPath.subwooferForceOnKW1.let { EqProfileService(it, { v: Boolean -> client.PutBooleanValue(it, v) }, BooleanReader(client, it)::read, 10L, api) }
    val airableBitrate = ApiPath.airableBitrate.let { EqProfileService(it, SetBitrateWriter(client, it)::write, { e -> GetStreamBitrate(e, client, it) }, 10L, api) }
    /**
     * Unlike the other services, this one hands no client or path to its writer and reader:
     * SetUsageReport and GetUsageReport get only the value or the event.
     */
    val googleCastUsageReport = EqProfileService(ApiPath.googleCastUsageReportPath, { v: Boolean? -> SetUsageReport(v) }, { e -> GetUsageReport(e) }, 10L, api)
    val googleCastLiteUsageReport = ApiPath.googleCastLiteUsageReportPath.let { EqProfileService(it, BooleanWriter(client, it)::write, BooleanReader(client, it)::read, 10L, api) }
    val googleCastTosAccepted = ApiPath.googleCastTosAccepted.let { EqProfileService(it, BooleanWriter(client, it)::write, BooleanReader(client, it)::read, 10L, api) }
    val googleCastLiteTosAccepted = ApiPath.googleCastLiteTosAccepted.let { EqProfileService(it, BooleanWriter(client, it)::write, BooleanReader(client, it)::read, 10L, api) }
    val bluetoothState = ApiPath.bluetoothState.let { EqProfileService(it, { v: ApiBluetoothState -> SetBluetoothState(v, client, it) }, { e -> GetBluetoothState(e, client, it) }, 10L, api) }
    val firmwareUpgradeInfo = ApiPath.firmwareUpgradeInfo.let { EqProfileService(it, SetFirmwareUpgradeInfoCall(client, it)::invoke, GetFirmwareUpgradeInfoCall(client, it)::invoke, 10L, api) }
    /**
     * FirmwareUpdateStatusReader takes the status from a matching event payload and fetches it
     * only when the event carries none.
     */
    val firmwareUpdateUpdateStatus = ApiPath.firmwareUpdateUpdateStatus.let { EqProfileService(it, SetFirmwareUpdateStatusCall(client, it)::invoke, FirmwareUpdateStatusReader(client, it)::read, 10L, api) }

    /**
     * Runs in declaration order, after firmwareUpdateUpdateStatus is initialized and before
     * disableAnalytics.
     */
    init {
        // The standby setting is created but not kept.
        ApiPath.standby.let { EqProfileService(it, PowerTargetSetter(client, it)::set, PowerTargetGetter(client, it)::get, 10L, api) }
    }

    /**
     * The reader is a lambda that passes the event on to BooleanReader2 together with the client
     * and path.
     */
    val disableAnalytics = ApiPath.disableAnalytics.let { EqProfileService(it, BoolValueSender(client, it)::send, { e -> BooleanReader2(client, it, e) }, 10L, api) }
    val networkInfo = ApiPath.networkInfo.let { EqProfileService(it, NetworkInfoSender(client, it)::invoke, NetworkInfoEventMapper(client, it)::invoke, 10L, api) }
    val alertsAndTimers = ApiPath.alertsAndTimers.let { EqProfileService(it, AlertsListSender(client, it)::invoke, FetchAlertsList(client, it)::invoke, 10L, api) }

    /**
     * Fetches primaryMacAddress on every call without caching, casts the payload to string_ and
     * unwraps the Result; the cast assumes the device returns a string_.
     */
    suspend fun readMacAddress(): String? =
        client.getValue(ApiPath.primaryMacAddress).map { (it as string_).value }.unwrap()

    /**
     * Must stay after every property: being last in declaration order, it starts the queue's jobs
     * only once all the services above exist.
     */
    init {
        (api as EventQueue).startJobs()
    }
}
