/*
 * Subwoofer preset names. When Jackson's default-enum feature is on, it reads unknown values as
 * custom.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class SubwooferPreset {
    other,
    @JsonEnumDefaultValue
    custom,
    kc62,
    kf92,
    kube8b,
    kube10b,
    kube12b,
    kube15mie,
    t2;

    companion object {
        /**
         * Matches names exactly and case-sensitively, so "KC62" returns null instead of throwing.
         */
        fun safeValueOf(name: String): SubwooferPreset? {
            return SubwooferPreset.values().find { it.name == name }
        }
    }
}
