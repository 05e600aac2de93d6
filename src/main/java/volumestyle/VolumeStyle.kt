package volumestyle

/**
 * How the main screen offers volume: not at all, as a slider, or as plus and minus buttons. The
 * name is what the volume preferences store, and the order is the order of their choices.
 */
enum class VolumeStyle {
    NONE,
    SLIDER,
    BUTTONS,
}
