/*
 * Maps each speaker model code to the soft AP name expected for it and to a display name. Unknown
 * is the fallback for any code that matches no entry, and it has no soft AP name.
 */
package com.dravovex.streamunlimitedapi.model

enum class SpeakerModel(val code: String) {
    LS60W("SP4017") {
        override fun expectedSoftAp(): String = "LS60W"
        override fun friendlyName(): String = "LS60 Wireless"
    },
    LS50W2("SP4025") {
        override fun expectedSoftAp(): String = "LS50WII"
        override fun friendlyName(): String = "LS50 Wireless II"
    },
    LSX2("SP4041") {
        override fun expectedSoftAp(): String = "LSXII"
        override fun friendlyName(): String = "LSX II"
    },
    LSX2LT("SP4077") {
        override fun expectedSoftAp(): String = "LSXIILT"
        override fun friendlyName(): String = "LSX II LT"
    },
    Unknown("") {
        override fun expectedSoftAp(): String? = null
        override fun friendlyName(): String = "Unknown"
    };

    abstract fun expectedSoftAp(): String?
    abstract fun friendlyName(): String

    companion object {
        fun fromCode(code: String): SpeakerModel {
            // Scans the constants in declaration order: for example, "SP4041" gives LSX2, and an
            // unlisted code gives Unknown.
            return values().firstOrNull { it.code == code } ?: SpeakerModel.Unknown
        }

        /**
         * Despite its name, this holds soft AP names rather than SP codes. It skips Unknown
         * because that entry returns null, and it is computed once when the companion is
         * initialised.
         */
        val expectedModelCodes: List<String> = values().mapNotNull { it.expectedSoftAp() }
    }
}
