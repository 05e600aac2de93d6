package com.dravovex.streamunlimitedapi.model.firmware

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * This field has no JsonProperty, so its JSON key is the property name kefFirmwareUpgradeInfo.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiResponseGetFirmwareUpgradeInfo(val kefFirmwareUpgradeInfo: FirmwareUpgradeInfo) {

    companion object {

        /*
         * Converts the raw map by writing it to JSON and reading it back with the mapper.
         */
        fun fromMap(data: Map<String, Any>?, mapper: ObjectMapper): ApiResponseGetFirmwareUpgradeInfo? {

            // A null map gives null rather than an exception.
            return if (null != data) {
                mapper.readValue(mapper.writeValueAsString(data), ApiResponseGetFirmwareUpgradeInfo::class.java)
            } else {
                null
            }
        }
    }
}
