/*
 * Wraps the address strings the device API uses to name settings, player nodes and actions, and
 * collects the known addresses as constants. Each address is a scheme such as settings:, player:
 * or kef: followed by a node path, which can be empty as in ui:. The custom Jackson serializer and
 * deserializer make an ApiPath appear in JSON as a bare string. @Parcelize lets it be passed in
 * Android bundles, and the upnpId extension pulls an identifier out of upnp: addresses.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonDeserialize(using = ApiPathDeserializer::class)
@JsonSerialize(using = ApiPathSerializer::class)
data class ApiPath(val path: String) : Parcelable {

    /**
     * These are plain vals on the companion, so Java reaches them through Companion getters, not
     * static fields. As data-class instances they equal any ApiPath built or parsed from the same
     * text.
     */
    companion object {
        /**
         * Common paths ------------------------------------------------------------------------------------------------
         */
        val home = ApiPath("ui:")
        /**
         * Paths under settings:, alerts: and notifications: have a slash after the colon, while
         * player:, powermanager:, kef: and most others do not. The text must match exactly,
         * because equality compares the whole string.
         */
        val speakerStatus = ApiPath("settings:/kef/host/speakerStatus")
        val standby = ApiPath("powermanager:target")
        val standbySet = ApiPath("powermanager:targetRequest")
        val volume = ApiPath("player:volume")
        val control = ApiPath("player:player/control")
        val playData = ApiPath("player:player/data")
        val playTime = ApiPath("player:player/data/playTime")
        val playMode = ApiPath("settings:/mediaPlayer/playMode")
        val mute = ApiPath("settings:/mediaPlayer/mute")
        val deviceName = ApiPath("settings:/deviceName")
        /**
         * The networkwizard:wireless scan paths form an activate node and a results node.
         * scanNetwork and scanNetworkResult further down form a similarly named pair under
         * network:.
         */
        val scanWifiNetworksActivate = ApiPath("networkwizard:wireless/scan_activate")
        val scanWifiNetworksResults = ApiPath("networkwizard:wireless/scan_results")
        val wifiKey = ApiPath("networkwizard:wireless/key")
        val primaryMacAddress = ApiPath("settings:/system/primaryMacAddress")
        val deviceId = ApiPath("settings:/system/memberId")
        val memberId = ApiPath("settings:/system/memberId")
        val groupingMembers = ApiPath("grouping:members")
        val savePersistentGroup = ApiPath("grouping:savePersistentGroup")
        val notifications = ApiPath("notifications:/display/queue")
        val cancel = ApiPath("notifications:/display/cancel")
        val standbyMode = ApiPath("settings:/kef/host/standbyMode")
        val kefId = ApiPath("settings:/kef/host/kefId")
        val physicalSource = ApiPath("settings:/kef/play/physicalSource")

        /**
         * Most host settings from here share the settings:/kef/host/ prefix, but version and
         * releasetext sit directly under settings:/.
         */
        val modelName = ApiPath("settings:/kef/host/modelName")
        val serialNumber = ApiPath("settings:/kef/host/serialNumber")
        val deviceVersion = ApiPath("settings:/version")
        val firmwareText = ApiPath("settings:/releasetext")
        val firmwareVersion = ApiPath("settings:/kef/host/firmwareVersion")
        val hardwareVersion = ApiPath("settings:/kef/host/hardwareVersion")
        val volumeStep = ApiPath("settings:/kef/host/volumeStep")
        val wakeUpSource = ApiPath("settings:/kef/host/wakeUpSource")
        val cableMode = ApiPath("settings:/kef/host/cableMode")
        /**
         * This constant's name differs from its node, which ends in autoSwitchToHDMI.
         * frontPanelDisabled likewise points at disableTopPanel.
         */
        val autoSwitchToTV = ApiPath("settings:/kef/host/autoSwitchToHDMI")
        val disableFrontLED = ApiPath("settings:/kef/host/disableFrontLED")
        val frontPanelDisabled = ApiPath("settings:/kef/host/disableTopPanel")
        val disableFrontStandbyLED = ApiPath("settings:/kef/host/disableFrontStandbyLED")
        val masterChannelMode = ApiPath("settings:/kef/host/masterChannelMode")
        val usbCharging = ApiPath("settings:/kef/host/usbCharging")
        val subwooferForceOn = ApiPath("settings:/kef/host/subwooferForceOn")
        val subwooferForceOnKW1 = ApiPath("settings:/kef/host/subwooferForceOnKW1")
        val maximumVolume = ApiPath("settings:/kef/host/maximumVolume")
        val startupTone = ApiPath("settings:/kef/host/startupTone")
        val volumeLimit = ApiPath("settings:/kef/host/volumeLimit")
        val addedToHome = ApiPath("settings:/airplay/addedToHome")
        /**
         * dspInfo is a single node under the kef: scheme, whereas the individual DSP values below
         * are each a separate node under settings:/kef/dsp/.
         */
        val dspInfo = ApiPath("kef:dspInfo")
        val balance = ApiPath("settings:/kef/dsp/balance")
        val bassExtension = ApiPath("settings:/kef/dsp/bassExtension")
        val deskMode = ApiPath("settings:/kef/dsp/deskMode")
        val deskModeSetting = ApiPath("settings:/kef/dsp/deskModeSetting")
        val highPassMode = ApiPath("settings:/kef/dsp/highPassMode")
        val highPassModeFreq = ApiPath("settings:/kef/dsp/highPassModeFreq")
        val phaseCorrection = ApiPath("settings:/kef/dsp/phaseCorrection")
        val trebleAmount = ApiPath("settings:/kef/dsp/trebleAmount")
        val subOutLPFreq = ApiPath("settings:/kef/dsp/subOutLPFreq")
        val subwooferGain = ApiPath("settings:/kef/dsp/subwooferGain")
        val subwooferPolarity = ApiPath("settings:/kef/dsp/subwooferPolarity")
        val subEnableStereo = ApiPath("settings:/kef/dsp/subEnableStereo")
        val wallMode = ApiPath("settings:/kef/dsp/wallMode")
        val wallModeSetting = ApiPath("settings:/kef/dsp/wallModeSetting")
        val isKW1 = ApiPath("settings:/kef/dsp/isKW1")
        val subwooferCount = ApiPath("settings:/kef/dsp/subwooferCount")
        val subwooferPreset = ApiPath("settings:/kef/dsp/subwooferPreset")

        /**
         * Import DSP ----------------------------------------------------------------------------------------
         */
        val restoreDspInfo = ApiPath("kef:restoreDspSettings")
        /**
         * The v2 variant appends /v2 to the same node, so both restore paths exist side by side
         * and a caller must pick one; eqProfileV2 follows the same pattern.
         */
        val restoreDspInfoV2 = ApiPath("kef:restoreDspSettings/v2")

        /**
         * Language ------------------------------------------------------------------------------------------
         */
        val airableLanguage = ApiPath("settings:/airable/language")
        val speakerLanguage = ApiPath("settings:/ui/language")

        /**
         * Eq profile --------------------------------------------------------------------------------------------
         */
        val eqProfile = ApiPath("kef:eqProfile")
        /**
         * Although grouped with the eq profile paths, eqFormat points at kef:dsp/editValue.
         */
        val eqFormat = ApiPath("kef:dsp/editValue")
        val eqProfileV2 = ApiPath("kef:eqProfile/v2")
        val eqProfileId = ApiPath("settings:/kef/eqProfile/profileId")
        val eqProfileName = ApiPath("settings:/kef/eqProfile/profileName")
        val isExpertMode = ApiPath("settings:/kef/eqProfile/isExpertMode")

        /**
         * Bitrate -----------------------------------------------------------------------------------------
         */
        val airableBitrate = ApiPath("settings:/airable/bitrate")

        /**
         * Bluetooth --------------------------------------------------------------------------------------
         */
        val bluetoothState = ApiPath("bluetooth:state")
        val bluetoothDisconnect = ApiPath("bluetooth:disconnect")
        val bluetoothExternalDiscoverable = ApiPath("bluetooth:externalDiscoverable")
        val bluetoothClearAllDevices = ApiPath("bluetooth:clearAllDevices")

        /**
         * Firmware update ----------------------------------------------------------------------------------------
         */
        val firmwareUpdateUpdateStatus = ApiPath("firmwareupdate:updateStatus")
        /**
         * Update status, update checks and downloads use the firmwareupdate: scheme, while
         * firmwareUpgradeInfo lives under kef:fwupgrade/info.
         */
        val firmwareUpdateCheckForUpdate = ApiPath("firmwareupdate:checkForUpdate")
        val firmwareUpdateDownloadNewUpdate = ApiPath("firmwareupdate:downloadNewUpdate")
        val firmwareUpgradeInfo = ApiPath("kef:fwupgrade/info")

        /**
         * Speaker location ----------------------------------------------------------------------------------------
         */
        val speakerLocation = ApiPath("kef:speakerLocation")
        val speakerLocationFromApp = ApiPath("settings:/kef/host/appLocation")

        /**
         * Google-cast settings ----------------------------------------------------------------------------------------
         */
        val googleCastUsageReportPath = ApiPath("googlecast:usageReport")
        /**
         * The usage-report and terms-accepted paths come in pairs for two cast variants, with
         * different capitalisation: googlecast in one and googleCastLite in the other. A setting
         * for one variant does not reach the other's node.
         */
        val googleCastSetUsageReportPath = ApiPath("googlecast:setUsageReport")
        val googleCastLiteUsageReportPath = ApiPath("settings:/googleCastLite/usageReport")
        val googleCastTosAccepted = ApiPath("settings:/googlecast/tosAccepted")
        val googleCastLiteTosAccepted = ApiPath("settings:/googleCastLite/tosAccepted")

        /**
         * Scan Network settings ----------------------------------------------------------------------------------------
         */
        val scanNetwork = ApiPath("network:scan")
        val scanNetworkResult = ApiPath("network:scan_results")
        val setNetworkProfile = ApiPath("network:setNetworkProfile")

        /**
         * Factory Reset ----------------------------------------------------------------------------------------
         */
        val factoryReset = ApiPath("kef:speakerFactoryReset")

        /**
         * App and speaker analytics ----------------------------------------------------------------------------------------
         */
        // Speaker analytics
        val disableAnalytics = ApiPath("settings:/kef/host/disableAnalytics")
        // Network analytics
        val networkInfo = ApiPath("network:info")
        /**
         * Ping nodes sit under kef:network/ and speed-test nodes under kef:speedTest/. Start, stop
         * and status are separate nodes, as are the three measurement values.
         */
        val pingInternetActivate = ApiPath("kef:network/pingInternetActivate")
        val pingInternetStability = ApiPath("kef:network/pingInternetStability")
        val pingInternet = ApiPath("kef:network/pingInternet")
        val speedTestStatus = ApiPath("kef:speedTest/status")
        val startSpeedTest = ApiPath("kef:speedTest/start")
        val stopSpeedTest = ApiPath("kef:speedTest/stop")
        val currentDownloadSpeed = ApiPath("kef:speedTest/currentDownloadSpeed")
        val averageDownloadSpeed = ApiPath("kef:speedTest/averageDownloadSpeed")
        val packetLoss = ApiPath("kef:speedTest/packetLoss")
        // App analytics
        val disableAppAnalytics = ApiPath("settings:/kef/host/disableAppAnalytics")

        /**
         * Alerts and timers ----------------------------------------------------------------------------------------
         */
        val alertsAndTimers = ApiPath("alerts:/list")
        /**
         * Timer and alarm actions are separate nodes under alerts:/, while snooze time and default
         * sound are settings under settings:/alerts/. alarmRemoveAll is alarmRemove's path with
         * /all added.
         */
        val timerAdd = ApiPath("alerts:/timer/add")
        val timerRemove = ApiPath("alerts:/timer/remove")
        val alarmAdd = ApiPath("alerts:/alarm/add")
        val alarmRemove = ApiPath("alerts:/alarm/remove")
        val alarmEnable = ApiPath("alerts:/alarm/enable")
        val alarmDisable = ApiPath("alerts:/alarm/disable")
        val alarmRemoveAll = ApiPath("alerts:/alarm/remove/all")
        val alarmStop = ApiPath("alerts:/stop")
        val alarmSnooze = ApiPath("alerts:/alarm/snooze")
        val alarmSetSnooze = ApiPath("settings:/alerts/snoozeTime")
        val alarmDefaultSound = ApiPath("settings:/alerts/defaultSound")

        /**
         * Reset volume ----------------------------------------------------------------------------------------
         */
        val resetStandbyVolume = ApiPath("settings:/kef/host/standbyDefaultVol")
        /**
         * The default volume level is set through hostlink:defaultVolume/set but read from
         * settings:/kef/host/defaultVolumeGlobal, so the set and get constants are not
         * interchangeable.
         */
        val resetDefaultVolumeLevelSet = ApiPath("hostlink:defaultVolume/set")
        val resetDefaultVolumeLevelGet = ApiPath("settings:/kef/host/defaultVolumeGlobal")
        val advancedStandbyDefaultVol = ApiPath("settings:/kef/host/advancedStandbyDefaultVol")
        val defaultVolumeWifi = ApiPath("settings:/kef/host/defaultVolumeWifi")
        val defaultVolumeBluetooth = ApiPath("settings:/kef/host/defaultVolumeBluetooth")
        val defaultVolumeTV = ApiPath("settings:/kef/host/defaultVolumeTV")
        val defaultVolumeOptical = ApiPath("settings:/kef/host/defaultVolumeOptical")
        val defaultVolumeCoaxial = ApiPath("settings:/kef/host/defaultVolumeCoaxial")
        val defaultVolumeAnalogue = ApiPath("settings:/kef/host/defaultVolumeAnalogue")
        val defaultVolumeUSB = ApiPath("settings:/kef/host/defaultVolumeUSB")
    }
}

/**
 * Extracts the uuid part of a path starting with upnp:
 */
fun ApiPath?.upnpId(): String? =
    when {
                // A null receiver yields null, so this can be called on an optional path without a
                // prior check.
                this == null -> null
                // Only paths beginning with upnp: are searched; any other scheme returns null.
                !path.startsWith("upnp:") -> null
                else -> {
                    // The id starts right after the first uuid: marker; adding 5 skips that
                    // marker's five characters.
                    val uuidIndex = path.indexOf("uuid:")
                    when {
                        uuidIndex == -1 -> null
                        else -> {
                            // The end is the first ? anywhere in the path, not necessarily one
                            // after uuid:.
                            val resIndex = path.indexOf("?")
                            when {
                                // A path with a uuid: marker but no ? still returns null.
                                resIndex == -1 -> null
                                // If the ? comes before the id's start, the result is null; if it
                                // comes right after uuid:, the result is an empty string. Example:
                                // for upnp:uuid:1234?x, uuidIndex is 5, the start is 10 and
                                // resIndex is 14, so substring(10, 14) gives 1234.
                                uuidIndex + 5 > resIndex -> null
                                else -> path.substring(uuidIndex + 5, resIndex)
                            }
                        }
                    }
                }
    }
