/*
 * Holds a connection flag together with features and settings, and either of the latter two may be
 * null.
 */
package app.settings3

import app.settings2.SettingsState

data class SpeakerSettingsState(val connected: Boolean, val speakerSettingsFeatures: SpeakerSettingsFeatures?, val settings: SettingsState?)
