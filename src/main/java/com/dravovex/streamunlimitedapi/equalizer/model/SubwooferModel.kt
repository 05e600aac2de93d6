/*
 * Lists subwoofer models, each paired with a display name and a DSP preset, with reverse lookups
 * built once from the entries. fromName and fromPreset return null when nothing matches.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

enum class SubwooferModel(val modelName: String, val dspPreset: SubwooferPreset) {
    Custom("Custom", SubwooferPreset.custom),
    KC62("KEF KC62", SubwooferPreset.kc62),
    KF92("KEF KF92 / KC92", SubwooferPreset.kf92),
    Kube8b("KEF KUBE 8B / 8 MIE", SubwooferPreset.kube8b),
    Kube10b("KEF KUBE 10B / 10 MIE", SubwooferPreset.kube10b),
    Kube12b("KEF KUBE 12B / 12 MIE", SubwooferPreset.kube12b),
    Kube15mie("KEF KUBE 15 MIE", SubwooferPreset.kube15mie),
    T2("KEF T2", SubwooferPreset.t2),
    Default("Other", SubwooferPreset.other);

    companion object {
        /**
         * associateBy keeps the last entry when two entries share a key, so names and presets must
         * stay unique for the lookups to return every entry.
         */
        private val nameMap = SubwooferModel.values().associateBy { it.modelName }
        private val presetMap = SubwooferModel.values().associateBy { it.dspPreset }

        fun fromName(name: String) = nameMap[name]
        fun fromPreset(preset: SubwooferPreset) = presetMap[preset]
    }
}
