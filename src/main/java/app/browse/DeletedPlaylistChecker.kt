package app.browse

import app.result2.Result
import app.result2.get
import com.dravovex.connect.mediabrowser.BrowserState
import com.dravovex.streamunlimitedapi.model.base.ApiId

class DeletedPlaylistChecker {

    /**
     * Returns [Unit] when the pending row is a deleted playlist id ("playlist.<id>.deleted")
     * and the id of the loaded item contains that playlist id, null otherwise.
     */
    fun check(item: Result<BrowserState?, Throwable>, pendingRow: ApiId): Unit? {
        // Ids that are not Airable, or are null, give an empty list and therefore null.
        val pathParts = (pendingRow as? ApiId.Airable)?.id?.split(".") ?: emptyList()
        // A playlist id that itself contains a dot splits into more than three parts and is not
        // matched.
        return if (pathParts.size != 3 || pathParts.first() != "playlist" || pathParts.last() != "deleted") null
        else {
            item.get()?.id?.raw?.let { rawId ->
                if (rawId.contains(pathParts[1])) Unit else null
            }
        }
    }

}
