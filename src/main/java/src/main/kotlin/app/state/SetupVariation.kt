package app.state

/**
 * How the chosen subwoofer is set up beside this speaker: the level dial of a KEF subwoofer at 12
 * or 3 o'clock, or the level switch of a T2 at +6 or +12 dB.
 */
enum class SetupVariation {
    oclock12,
    oclock3,
    t2_6db,
    t2_12db,
}
