package customradio

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class CustomRadioDataSource(
    private val database: CustomRadioDatabase,
    private val queryExecutor: RoomSQLiteQuery,
    private val roomDatabase: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, CustomRadioEntity>() {

    /**
     * Starts at -1 so the first Refresh increments it to 0.
     */
    private val invalidationCount = AtomicInteger(-1)
    private val tableObserver = TableObserver(arrayOf(*tables), roomDatabase, ::invalidate)

    override val jumpingSupported: Boolean
        get() = true

    /**
     * Centres the reload on the anchor, clamped at 0. With anchor 25 and pageSize 20 the key is
     * 15; with anchor 5 it is 0.
     */
    override fun getRefreshKey(state: PagingState<Int, CustomRadioEntity>): Int? {
        val anchor = state.anchorPosition ?: return null
        return maxOf(0, anchor - state.config.pageSize / 2)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomRadioEntity> {
        return withContext(roomDatabase.queryExecutor.asCoroutineDispatcher()) {
            val pageSize = params.loadSize

            when (params) {
                is LoadParams.Refresh -> {
                    // Every Refresh counts as one more generation of this source.
                    invalidationCount.getAndIncrement()
                    tableObserver.addIfNotObserved()
                    val count = database.getPageCount(queryExecutor)
                    // A key at or past the end (rows were deleted since) is pulled back so the
                    // page still ends at the last row.
                    val key = params.key ?: 0
                    val offset = if (key >= count) maxOf(0, count - pageSize) else key
                    val entries = database.queryPage(queryExecutor, pageSize, offset).use(::readEntries)

                    // Refresh loads the page at its key, or the first page when there is none, and
                    // reports the offset as itemsBefore. A next key is given only when rows remain
                    // past this page. With key 0, count 45 and pageSize 20 the next key is 20. Rows
                    // before the offset stay reachable through Prepend from the offset.
                    LoadResult.Page(
                        entries,
                        if (offset > 0) offset else null,
                        if (count > offset + pageSize) offset + pageSize else null,
                        offset, maxOf(0, count - offset - entries.size)
                    )
                }
                is LoadParams.Prepend -> {
                    // The key is the first row already loaded; this page ends just before it. With
                    // key 15 and pageSize 20 it loads rows 0 to 14.
                    val key = params.key
                    val offset = maxOf(0, key - pageSize)
                    val count = database.getPageCount(queryExecutor)
                    val entries = database.queryPage(queryExecutor, key - offset, offset).use(::readEntries)
                    LoadResult.Page(
                        entries,
                        if (offset > 0) offset else null,
                        key,
                        offset, maxOf(0, count - offset - entries.size)
                    )
                }
                is LoadParams.Append -> {
                    val offset = params.key
                    val count = database.getPageCount(queryExecutor)
                    // The last page has no next key. With offset 40 and pageSize 20, count 60
                    // gives null and count 61 gives 60.
                    val nextPosKey = if (count <= offset + pageSize) {
                        null
                    } else offset + pageSize
                    val result = database.queryPage(queryExecutor, pageSize, offset)
                    val entries = result.use(::readEntries)
                    LoadResult.Page(
                        entries,
                        null,
                        nextPosKey,
                        offset,
                        count - offset - entries.size
                    )
                }
            }
        }
    }

    /**
     * Reads every row from the cursor's current position to its end. A null id, user or content
     * throws NullPointerException. A null or unparseable date throws IllegalStateException and
     * discards all rows read so far.
     */
    fun readEntries(cursor: Cursor): ArrayList<CustomRadioEntity> {
        val remoteIdColIdx =
            getColumnIndexOrThrow(cursor, "custom_radio_id")
        val userIdColIdx =
            getColumnIndexOrThrow(cursor, "user_id")
        val content =
            getColumnIndexOrThrow(cursor, "custom_radio_content")
        val dateCreatedIdx =
            getColumnIndexOrThrow(cursor, "custom_radio_creation_date")

        // Capacity is sized to the cursor's row count, so appends do not grow the list.
        val result = ArrayList<CustomRadioEntity>(cursor.count)
        while (cursor.moveToNext()) {
            val remoteId: String? = cursor.getString(remoteIdColIdx)
            val userId: String? = cursor.getString(userIdColIdx)
            val customRadio: String? = cursor.getString(content)
            // A SQL NULL date is handed to the parser as null, and a null result aborts the read.
            val dateString = if (cursor.isNull(dateCreatedIdx)) null else cursor.getString(dateCreatedIdx)
            val date = database.converters.parseDateTime(dateString)
                ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
            result.add(
                CustomRadioEntity(
                    remoteId!!,
                    userId!!,
                    customRadio!!,
                    date,
                )
            )
        }
        return result
    }
}

/**
 * Invalidates the paging source when one of its tables changes. It is registered with the
 * database's tracker on the first load only, and weakly, so a dropped source is not kept alive.
 */
private class TableObserver(
    tables: Array<String>,
    private val database: RoomDatabase,
    private val onChanged: () -> Unit,
) : InvalidationTracker.Observer(tables) {
    private val registered = AtomicBoolean(false)

    override fun onInvalidated(tables: Set<String>) = onChanged()

    fun addIfNotObserved() {
        if (registered.compareAndSet(false, true)) database.invalidationTracker.addWeakObserver(this)
    }
}
