/*
 * Defines the bass extension levels, with standard marked as Jackson's default for unrecognized
 * enum names.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class BassExtension {
  @JsonEnumDefaultValue
  standard,
  extra,
  less;
}
