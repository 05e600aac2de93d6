/*
 * Sealed base for the typed values that Jackson reads and writes polymorphically. On input,
 * Jackson looks at the "type" property of a JSON object and picks the subclass registered under
 * that name. Every subclass is both Parcelable and Serializable. A type name missing from the list
 * cannot be mapped to a subclass, so Jackson by default rejects it.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.io.Serializable

/**
 * Maps each wire name to its subclass, and the name is not always the class name. For example,
 * "i32_" becomes int32_ and "kefEqProfile" becomes eqProfile. A new subclass needs an entry here
 * with the exact name used in the JSON.
 */
@JsonSubTypes(
    JsonSubTypes.Type(bool_::class, name = "bool_"),
    JsonSubTypes.Type(int16_::class, name = "i16_"),
    JsonSubTypes.Type(int32_::class, name = "i32_"),
    JsonSubTypes.Type(int64_::class, name = "i64_"),
    JsonSubTypes.Type(double_::class, name = "double_"),
    JsonSubTypes.Type(string_::class, name = "string_"),
    JsonSubTypes.Type(playerPlayMode::class, name = "playerPlayMode"),
    JsonSubTypes.Type(kefPhysicalSource::class, name = "kefPhysicalSource"),
    JsonSubTypes.Type(kefCableMode::class, name = "kefCableMode"),
    JsonSubTypes.Type(kefMasterChannelMode::class, name = "kefMasterChannelMode"),
    JsonSubTypes.Type(kefSubwooferPolarity::class, name = "kefSubwooferPolarity"),
    JsonSubTypes.Type(kefBassExtension::class, name = "kefBassExtension"),
    JsonSubTypes.Type(airableStreamBitrate::class, name = "airableStreamBitrate"),
    JsonSubTypes.Type(bluetoothState::class, name = "bluetoothState"),
    JsonSubTypes.Type(kefStandbyMode::class, name = "kefStandbyMode"),
    JsonSubTypes.Type(kefWakeUpSource::class, name = "kefWakeUpSource"),
    JsonSubTypes.Type(kefFirmwareUpgradeInfo::class, name = "kefFirmwareUpgradeInfo"),
    JsonSubTypes.Type(firmwareUpdateStatus::class, name = "firmwareUpdateStatus"),
    JsonSubTypes.Type(kefSpeakerStatus::class, name = "kefSpeakerStatus"),
    JsonSubTypes.Type(powerTarget::class, name = "powerTarget"),
    JsonSubTypes.Type(kefSubwooferPreset::class, name = "kefSubwooferPreset"),
    JsonSubTypes.Type(dspInfo::class, name = "kefDspInfo"),
    JsonSubTypes.Type(eqProfile::class, name = "kefEqProfile"),
    JsonSubTypes.Type(eqProfileV2::class, name = "kefEqProfileV2"),
    JsonSubTypes.Type(networkInfo::class, name = "networkInfo"),
    JsonSubTypes.Type(networkStability::class, name = "kefNetworkStability"),
    JsonSubTypes.Type(kefSpeedTestStatus::class, name = "kefSpeedTestStatus"),
    JsonSubTypes.Type(oauth2Info::class, name = "oauth2Info"),
    JsonSubTypes.Type(groupingMember::class, name = "groupingMember"),
    JsonSubTypes.Type(groupingPersistentGroup::class, name = "groupingPersistentGroup"),
    JsonSubTypes.Type(alertsList::class, name = "alertsList"),
    JsonSubTypes.Type(kefDefaultVolumeSettings::class, name = "kefDefaultVolumeSettings"),
    JsonSubTypes.Type(networkScanResult::class, name = "networkScanResult"),
    JsonSubTypes.Type(networkProfile::class, name = "networkProfile")
)
/**
 * The type tag is stored as a "type" property inside the same JSON object, and the type field also
 * keeps that tag string.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
sealed class ApiTypedValue(@JsonProperty("type") val type: String) : Parcelable, Serializable
