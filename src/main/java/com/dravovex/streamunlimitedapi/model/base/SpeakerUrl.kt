/*
 * Holds a host with its normal URL and software-update URL parts.
 */
package com.dravovex.streamunlimitedapi.model.base

internal data class SpeakerUrl(
    val host: String,
    val normalUrl: String,
    val swUpdateUrl: SwUpdateUrl
)
