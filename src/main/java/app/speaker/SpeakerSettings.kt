package app.speaker

import app.result2.map
import app.api.ApiClient
import app.events.ApiContext
import app.events.EventQueue
import app.result2.get as unwrap
import app.stream.EqProfileService
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import kotlin.coroutines.CoroutineContext

/**
 * Holds one EqProfileService per device path, each pairing a writer and a reader built on the same
 * client and path. Property initializers and init blocks run in declaration order, so the event
 * jobs start only after every service here exists.
 */
class SpeakerSettings(private val client: ApiClient, api: ApiContext, scope: CoroutineContext) {
    /**
     * All services share the api context passed in, whose queue is started only at the end of
     * construction.
     */
    val airableLanguage = ApiPath.airableLanguage.let { EqProfileService(it, SetLocaleCall(client, it), StringEventLocaleMapper(client, it), 10L, api) }
    val speakerLanguage = ApiPath.speakerLanguage.let { EqProfileService(it, LocaleWriter(client, it), LocaleMapper(client, it), 10L, api) }
    val speakerLocationFromApp = ApiPath.speakerLocationFromApp.let { EqProfileService(it, WriteNullableStringContinuation(client, it), StringEventReader(client, it), 10L, api) }
    val physicalSource = ApiPath.physicalSource.let { EqProfileService(it, SetPhysicalSource(client, it), FetchPhysicalSource(client, it), 10L, api) }
    val speakerStatus = ApiPath.speakerStatus.let { EqProfileService(it, PutSpeakerStatus(client, it), GetSpeakerStatusEvent(client, it), 10L, api) }
    val deviceVersion = ApiPath.deviceVersion.let { EqProfileService(it, PutStringValue(client, it), GetStringValue(client, it), 10L, api) }
    val firmwareText = ApiPath.firmwareText.let { EqProfileService(it, WriteStringContinuation(client, it), ReadStringEventContinuation(client, it), 10L, api) }
    val deviceName = ApiPath.deviceName.let { EqProfileService(it, WriteStringValueContinuation(client, it), StringReader(client, it), 10L, api) }
    val addedToHome = ApiPath.addedToHome.let { EqProfileService(it, BooleanWriter(client, it), BooleanReader(client, it), 10L, api) }
    val modelName = ApiPath.modelName.let { EqProfileService(it, SetModelCode(client, it), GetDeviceModel(client, it), 10L, api) }
    val standbyMode = ApiPath.standbyMode.let { EqProfileService(it, SetStandbyModeCall(client, it), GetStandbyModeCall(client, it), 10L, api) }
    val wakeUpSource = ApiPath.wakeUpSource.let { EqProfileService(it, WakeUpSourceWriter(client, it), WakeUpSourceReader(client, it), 10L, api) }
    val autoSwitchToTV = ApiPath.autoSwitchToTV.let { EqProfileService(it, SetBooleanWriter(client, it), BooleanEventReader(client, it), 10L, api) }
    val frontPanelDisabled = ApiPath.frontPanelDisabled.let { EqProfileService(it, BoolValueSetter(client, it), BoolValueGetter(client, it), 10L, api) }
    val disableFrontStandbyLED = ApiPath.disableFrontStandbyLED.let { EqProfileService(it, SetBooleanFlag(client, it), BooleanMapper(client, it), 10L, api) }
    val startupTone = ApiPath.startupTone.let { EqProfileService(it, SetBooleanSetting2(client, it), BoolEventValueSource(client, it), 10L, api) }
    val cableMode = ApiPath.cableMode.let { EqProfileService(it, CableModeSender(client, it), FetchCableMode(client, it), 10L, api) }
    val masterChannelMode = ApiPath.masterChannelMode.let { EqProfileService(it, SetMasterChannelMode(client, it), FetchMasterChannelMode(client, it), 10L, api) }
    val usbCharging = ApiPath.usbCharging.let { EqProfileService(it, PutBooleanFromResult(client, it), GetBooleanEventValue(client, it), 10L, api) }
    val subwooferForceOn = ApiPath.subwooferForceOn.let { EqProfileService(it, PutBooleanResult(client, it), ReadBoolEventWrappedContinuation(client, it), 10L, api) }
    val subwooferForceOnKW1 = ApiPath.subwooferForceOnKW1.let { EqProfileService(it, PutBoolValueContinuation(client, it), ReadBoolEventUnwrapContinuation(client, it), 10L, api) }
    val airableBitrate = ApiPath.airableBitrate.let { EqProfileService(it, SetBitrateWriter(client, it), GetStreamBitrate(client, it), 10L, api) }
    /**
     * Built from this rather than a client and path, so properties declared below are still
     * unassigned while this line runs.
     */
    val googleCastUsageReport = EqProfileService(ApiPath.googleCastUsageReportPath, SetUsageReport(this), GetUsageReport(this), 10L, api)
    val googleCastLiteUsageReport = ApiPath.googleCastLiteUsageReportPath.let { EqProfileService(it, SetBooleanSetting(client, it), GetBooleanSetting(client, it), 10L, api) }
    val googleCastTosAccepted = ApiPath.googleCastTosAccepted.let { EqProfileService(it, SetBooleanSettingAlt(client, it), GetBoolValueCall(client, it), 10L, api) }
    val googleCastLiteTosAccepted = ApiPath.googleCastLiteTosAccepted.let { EqProfileService(it, SetBoolValueCall(client, it), ReadNullableBoolEventContinuation(client, it), 10L, api) }
    val bluetoothState = ApiPath.bluetoothState.let { EqProfileService(it, SetBluetoothState(client, it), GetBluetoothState(client, it), 10L, api) }
    val firmwareUpgradeInfo = ApiPath.firmwareUpgradeInfo.let { EqProfileService(it, SetFirmwareUpgradeInfoCall(client, it), GetFirmwareUpgradeInfoCall(client, it), 10L, api) }
    val firmwareUpdateUpdateStatus = ApiPath.firmwareUpdateUpdateStatus.let { EqProfileService(it, SetFirmwareUpdateStatusCall(client, it), FirmwareUpdateStatusReader(client, it), 10L, api) }

    init {
        // The standby setting is created but not kept.
        ApiPath.standby.let { EqProfileService(it, PowerTargetSetter(client, it), PowerTargetGetter(client, it), 10L, api) }
    }

    val disableAnalytics = ApiPath.disableAnalytics.let { EqProfileService(it, BoolValueSender(client, it), BooleanReader2(client, it), 10L, api) }
    val networkInfo = ApiPath.networkInfo.let { EqProfileService(it, NetworkInfoSender(client, it), NetworkInfoEventMapper(client, it), 10L, api) }
    val alertsAndTimers = ApiPath.alertsAndTimers.let { EqProfileService(it, AlertsListSender(client, it), FetchAlertsList(client, it), 10L, api) }

    /**
     * Queried on every call and never cached. A value that is not a string_ fails the cast.
     */
    suspend fun readMacAddress(): String? =
        client.getValue(ApiPath.primaryMacAddress).map { (it as string_).value }.unwrap()

    /**
     * Must stay the last initializer so the jobs never see an unassigned property. Requires api to
     * be an EventQueue; any other ApiContext makes this cast throw ClassCastException.
     */
    init {
        (api as EventQueue).startJobs()
    }
}
