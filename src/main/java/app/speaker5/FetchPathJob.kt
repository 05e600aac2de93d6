/*
 * Fetches all data at one API path through the RowsCache's api client.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.base.ApiPath

class FetchPathJob(
    private val manager: RowsCache,
    private val path: ApiPath,
) {

    suspend operator fun invoke(): GetDataAllResult = manager.api.getDataAll(path)

}
