/*
 * Pairs optional speaker settings features with optional input source features.
 */
package app.settings3

import inputsource.InputSourceFeatures

data class ZenbeNoScreenFeatures(val speakerSettingsFeatures: SpeakerSettingsFeatures?, val inputSourceFeatures: InputSourceFeatures?)
