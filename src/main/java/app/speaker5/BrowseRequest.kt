/*
 * Holds a browse request: an API path, from and to bounds, and an optional version.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.base.ApiPath

data class BrowseRequest(
    val path: ApiPath,
    val from: Int,
    val to: Int,
    val version: Int?,
)
