/*
 * Fetches rows of one API path through the RowsCache's api, passing offset as from and limit as
 * to.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.base.ApiPath

class FetchRowsRangeJob(
    private val manager: RowsCache,
    private val path: ApiPath,
    private val offset: Int,
    private val limit: Int,
) {

    suspend operator fun invoke(): GetRowsResult =
        manager.api.getRows(path = path, from = offset, to = limit)

}
