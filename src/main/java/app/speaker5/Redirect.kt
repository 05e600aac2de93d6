/*
 * A BrowseResponse variant that carries only a redirect target path.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.base.ApiPath

data class Redirect(val redirectPath: ApiPath): BrowseResponse()
