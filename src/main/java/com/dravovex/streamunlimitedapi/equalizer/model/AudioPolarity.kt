/*
 * Defines the audio polarity values, with normal marked as Jackson's default for unrecognized enum
 * names.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class AudioPolarity {
  @JsonEnumDefaultValue
  normal,
  inverted;
}
