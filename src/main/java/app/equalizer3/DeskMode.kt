/*
 * Pairs a Boolean desk-mode default with its DeskModeSetting; extends no base class.
 */
package app.equalizer3


data class DeskMode(val defaultDeskMode: Boolean, val deskModeRange: DeskModeSetting)
