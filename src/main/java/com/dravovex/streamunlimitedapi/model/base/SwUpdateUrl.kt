/*
 * combined joins baseUrl and path with one slash, built once on first access.
 */
package com.dravovex.streamunlimitedapi.model.base

internal data class SwUpdateUrl(
    val baseUrl: String,
    val path: String,
) {
    val combined by lazy { "$baseUrl/$path" }
}
