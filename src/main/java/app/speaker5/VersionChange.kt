/*
 * A BrowseResponse with the same roles and rows as Response, told apart only by its type.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

data class VersionChange(
    val apiRoles: ApiRoles,
    val result: ApiResponseGetRows,
) : BrowseResponse()
