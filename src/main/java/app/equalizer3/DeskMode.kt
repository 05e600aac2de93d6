package app.equalizer3

import app.common.ViewGroupChildren

/**
 * Pairs the on/off default for desk mode with its float level setting.
 */
internal data class DeskMode(val defaultDeskMode: Boolean, val deskModeRange: DeskModeSetting) :
    ViewGroupChildren()
