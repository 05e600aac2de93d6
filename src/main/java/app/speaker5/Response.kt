/*
 * A BrowseResponse holding the API roles together with the fetched rows.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows

data class Response(
    val apiRoles: ApiRoles,
    val result: ApiResponseGetRows,
): BrowseResponse()
