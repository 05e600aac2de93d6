/*
 * Holds a note's nullable version string and its list of en strings.
 */
package com.dravovex.connect.settings.firmware

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Extra JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateNote(
    val version: String?,
    val en: List<String>
)
