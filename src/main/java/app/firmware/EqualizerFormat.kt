package app.firmware

/**
 * The generation of the EQ interface a speaker offers: V2 speakers describe their own DSP ranges
 * and take profiles on the v2 paths, the older ones use the fixed defaults.
 */
enum class EqualizerFormat {
    V0,
    V1,
    V2,
    Unknown,
}
