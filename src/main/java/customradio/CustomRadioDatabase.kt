/*
 * Room data access for the custom_radios table. insert, upsert and deleteById go through write,
 * which runs its block inside a transaction. getById and getAllForUser go through read, which runs
 * the query off the caller's thread and returns the pooled query afterwards. readEntities maps
 * cursor rows to CustomRadioEntity, with Converters turning the creation date text into a
 * ZonedDateTime and back. getRadioCount returns a Flow that runs its count again whenever the
 * table changes. getPageCount and queryPage wrap a base query in a count query or a LIMIT/OFFSET
 * query for paging.
 */
package customradio

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.ZonedDateTime
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room access to the custom_radios table: each user's own radio stations, kept as the station's
 * JSON beside its id, owner and creation date. The cloud copy is the master; this table mirrors
 * it for the signed-in user.
 */
class CustomRadioDatabase(@JvmField val database: RoomDatabase) {

    /**
     * Creation dates are stored as ISO text and read back with the same format.
     */
    val converters = Converters()

    /**
     * One adapter is built for each conflict policy; the column list fixes the order in which bind
     * fills placeholders 1 to 4.
     */
    private fun insertionAdapter(conflict: String) = object : EntityInsertionAdapter<CustomRadioEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR $conflict INTO `custom_radios` (`custom_radio_id`,`user_id`,`custom_radio_content`,`custom_radio_creation_date`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CustomRadioEntity) {
            statement.bindString(1, entity.remoteId)
            statement.bindString(2, entity.userId)
            statement.bindString(3, entity.customRadio)
            // The date is stored as ZonedDateTime.toString text, which Converters.parseDateTime
            // reads back with ZonedDateTime.parse.
            statement.bindString(4, converters.formatDateTime(entity.date))
        }
    }

    /**
     * With ABORT, an insert that breaks a table constraint throws, and the transaction in write is
     * rolled back.
     */
    private val insertAdapter = insertionAdapter("ABORT")

    /**
     * With REPLACE, a row that conflicts is deleted and the new one is inserted in its place.
     */
    private val upsertAdapter = insertionAdapter("REPLACE")

    /**
     * One compiled statement is kept and reused; each acquire must be paired with a release.
     */
    private val deleteByIdStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM `custom_radios` WHERE `custom_radio_id` = ?"
    }

    suspend fun insert(entity: CustomRadioEntity) {
        write { insertAdapter.insert(entity) }
    }

    /**
     * Writes the station over any row with the same id.
     */
    suspend fun upsert(entity: CustomRadioEntity) {
        write { upsertAdapter.insert(entity) }
    }

    suspend fun deleteById(id: String) {
        write {
            // The release in finally returns the statement for reuse even when the delete throws.
            val statement = deleteByIdStatement.acquire()
            statement.bindString(1, id)
            try {
                statement.executeUpdateDelete()
            } finally {
                deleteByIdStatement.release(statement)
            }
        }
    }

    /**
     * Sync drops a local station that the cloud no longer holds.
     */
    suspend fun deleteRadio(id: String) = deleteById(id)

    suspend fun getById(id: String): CustomRadioEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `custom_radios` WHERE `custom_radio_id` = ?", 1)
        query.bindString(1, id)
        // Gives null when no row has this id; if several rows do, the first one the cursor returns
        // is used.
        return read(query) { readEntities(it).firstOrNull() }
    }

    suspend fun getAllForUser(userId: String): List<CustomRadioEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `custom_radios` WHERE `user_id` = ?", 1)
        query.bindString(1, userId)
        return read(query, ::readEntities)
    }

    suspend fun getRadios(userId: String): List<CustomRadioEntity> = getAllForUser(userId)

    /**
     * Emits the user's station count again whenever the table changes.
     */
    fun getRadioCount(userId: String): Flow<Int> {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `custom_radios` WHERE `user_id` = ?", 1)
        query.bindString(1, userId)
        // The table name listed here is the one Room watches; any change to it runs the Callable
        // again with the same bound query.
        return CoroutinesRoom.createFlow(database, false, arrayOf("custom_radios"), Callable {
            // A count query always returns one row, so the fallback of 0 applies only to an empty
            // cursor.
            query(database, query, false, null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        })
    }

    /**
     * Pages through the user's stations, oldest first as the table holds them.
     */
    fun getRadiosPagingSource(userId: String): CustomRadioDataSource {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `custom_radios` WHERE `user_id` = ?", 1)
        query.bindString(1, userId)
        // The bound query is handed to CustomRadioDataSource together with the table name that
        // data source will observe.
        return CustomRadioDataSource(this, query, database, "custom_radios")
    }

    /**
     * Number of rows the paged [query] gives in all.
     */
    fun getPageCount(query: RoomSQLiteQuery): Int {
        // The base query becomes a subquery with the same number of placeholders, and
        // copyArgumentsFrom copies its bound values, so a base bound to one user id still matches
        // only that user's rows.
        val count = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${query.sql} )", query.argCount)
        count.copyArgumentsFrom(query)
        return try {
            query(database, count, false, null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        } finally {
            count.release()
        }
    }

    /**
     * One page of the paged [query]: at most [limit] rows from row [offset] on.
     */
    fun queryPage(query: RoomSQLiteQuery, limit: Int, offset: Int): Cursor {
        val page = RoomSQLiteQuery.acquire("SELECT * FROM ( ${query.sql} ) LIMIT ? OFFSET ?", query.argCount + 2)
        page.copyArgumentsFrom(query)
        // Placeholders are numbered from 1, so the last two belong to LIMIT and OFFSET. For
        // example, a base with one argument gives 3 placeholders: the user id at 1, the limit at 2
        // and the offset at 3.
        page.bindLong(page.argCount - 1, limit.toLong())
        page.bindLong(page.argCount, offset.toLong())
        // The cursor comes back open, so the caller must close it; the wrapper query goes back to
        // the pool as soon as the cursor exists.
        return try {
            query(database, page, false, null)
        } finally {
            page.release()
        }
    }

    private suspend fun write(block: () -> Unit) {
        CoroutinesRoom.execute(database, true, Callable {
            // setTransactionSuccessful is reached only if block returns normally, so an exception
            // makes endTransaction roll back every write in the block.
            database.beginTransaction()
            try {
                block()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    private suspend fun <T> read(query: RoomSQLiteQuery, map: (Cursor) -> T): T =
        CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            try {
                // use closes the cursor once map returns or throws, and the finally clause returns
                // the query to the pool either way.
                query(database, query, false, null).use(map)
            } finally {
                query.release()
            }
        })

    private fun readEntities(cursor: Cursor): List<CustomRadioEntity> {
        // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if the
        // cursor lacks a column.
        val id = getColumnIndexOrThrow(cursor, "custom_radio_id")
        val user = getColumnIndexOrThrow(cursor, "user_id")
        val content = getColumnIndexOrThrow(cursor, "custom_radio_content")
        val date = getColumnIndexOrThrow(cursor, "custom_radio_creation_date")
        // Capacity is taken from the cursor's row count, so the list never has to grow.
        val result = ArrayList<CustomRadioEntity>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(
                CustomRadioEntity(
                    cursor.getString(id),
                    cursor.getString(user),
                    cursor.getString(content),
                    converters.parseDateTime(cursor.getString(date))
                        ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL."),
                )
            )
        }
        return result
    }

    class Converters {
        /**
         * Null passes through as null; any other text must be in the ISO form that formatDateTime
         * writes.
         */
        fun parseDateTime(value: String?): ZonedDateTime? = value?.let(ZonedDateTime::parse)

        fun formatDateTime(value: ZonedDateTime): String = value.toString()
    }
}
