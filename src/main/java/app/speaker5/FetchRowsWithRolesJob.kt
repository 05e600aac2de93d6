/*
 * Starts a row-range fetch and a full-data fetch for the same path at once in the given scope,
 * then returns the rows with their roles taken from the full-data result.
 */
package app.speaker5

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.result2.Err
import app.result2.Ok
import app.result2.getOr

class FetchRowsWithRolesJob(
    private val manager: RowsCache,
    private val path: ApiPath,
    private val offset: Int,
    private val limit: Int,
) {

    suspend operator fun invoke(scope: CoroutineScope): GetRowsResult {
        val rowsDeferred = scope.async {
            FetchRowsRangeJob(manager, path, offset, limit).invoke()
        }

        val rolesDeferred = scope.async {

            FetchPathJob(manager, path).invoke()
        }

        // A failed rows call is returned unchanged and the roles call is not awaited, so it keeps
        // running in the scope.
        return when (val result = rowsDeferred.await()) {
            is Err -> result

            is Ok -> {
                val data = result.value!!
                val roles = rolesDeferred.await()

                // getOr keeps the rows' own roles when the full-data fetch failed.
                Ok(data.copy(roles = roles.getOr(data.roles)))
            }
        }

    }

}
