/*
 * Stores, removes, lists and counts each user's radio and podcast favourites through Room. Both
 * writes run as Room write calls inside an explicit transaction. The three reads go through read,
 * which suspends while Room runs the pooled query and then releases it, with readEntities turning
 * rows into entities by column name. Every query filters by user_id, and delete and
 * findByAirableId also filter by airable_id. The type column holds the FavoritesType name, which
 * is turned back into the enum on reading.
 */
package app.favorites2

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
import java.util.concurrent.Callable

/**
 * Room access to the favorite_radio_podcasts table: the radio and podcast favourites of each
 * user, mirrored from the cloud copy.
 */
class FavoritesDao(@JvmField val database: RoomDatabase) {

    /**
     * A zero id is stored as NULL so SQLite assigns the next row id.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<FavoriteEntity>(database) {
        // The placeholders must stay in the order the bind indexes below use: id, remote_id,
        // title, user_id, airable_id, path, type, thumbnails.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `favorite_radio_podcasts` (`id`,`remote_id`,`title`,`user_id`,`airable_id`,`path`,`type`,`thumbnails`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        // Binds by position; index 7 stores the enum's name, which readEntities turns back with
        // FavoritesType.valueOf.
        override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.remoteId)
            statement.bindString(3, entity.title)
            statement.bindString(4, entity.userId)
            statement.bindString(5, entity.airableId)
            statement.bindString(6, entity.path)
            statement.bindString(7, entity.favoritesType.name)
            statement.bindString(8, entity.thumbnails)
        }
    }

    /**
     * Room shares one compiled statement among callers, so each acquire in delete must be paired
     * with a release.
     */
    private val deleteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String =
            "DELETE FROM `favorite_radio_podcasts` WHERE `user_id` = ? AND `airable_id` = ?"
    }

    suspend fun insert(entity: FavoriteEntity) {
        // The explicit transaction commits only once setTransactionSuccessful has run; if the
        // insert throws, endTransaction rolls it back.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Removes the user's favourite with this airable id.
     */
    suspend fun delete(userId: String, airableId: String) {
        // The statement is bound before the transaction opens, and the finally block returns it to
        // the pool even when the delete throws.
        CoroutinesRoom.execute(database, true, Callable {
            val statement = deleteStatement.acquire()
            statement.bindString(1, userId)
            statement.bindString(2, airableId)
            database.beginTransaction()
            try {
                // A user without a matching row deletes nothing; the affected-row count is not
                // checked, so this is not an error.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                deleteStatement.release(statement)
            }
        })
    }

    suspend fun findAll(userId: String): List<FavoriteEntity> {
        // The argument count 1 matches the single ? in the SQL; a user with no rows gets an empty
        // list.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `favorite_radio_podcasts` WHERE `user_id` = ?", 1)
        query.bindString(1, userId)
        return read(query, ::readEntities)
    }

    suspend fun findByAirableId(userId: String, airableId: String): List<FavoriteEntity> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM `favorite_radio_podcasts` WHERE `user_id` = ? AND `airable_id` = ?", 2
        )
        query.bindString(1, userId)
        query.bindString(2, airableId)
        // The result is empty when the user has no favourite with this airable id.
        return read(query, ::readEntities)
    }

    suspend fun countFavoritesByType(userId: String, type: FavoritesType): Int {
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM `favorite_radio_podcasts` WHERE `user_id` = ? AND `type` = ?", 2
        )
        query.bindString(1, userId)
        query.bindString(2, type.name)
        // COUNT(*) returns one row; the moveToFirst guard falls back to 0. For example, a user
        // with two airableRadio rows and one customRadio row gets 2 when asking for airableRadio.
        return read(query) { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    /**
     * false means the read needs no transaction. The CancellationSignal lets a cancelled coroutine
     * stop the running query. use closes the cursor after map, and the finally block releases the
     * pooled query.
     */
    private suspend fun <T> read(query: RoomSQLiteQuery, map: (Cursor) -> T): T =
        CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            try {
                query(database, query, false, null).use(map)
            } finally {
                query.release()
            }
        })

    /**
     * Column indexes are looked up once by name before the loop, so the mapping does not depend on
     * the column order of SELECT *. A missing column throws.
     */
    private fun readEntities(cursor: Cursor): List<FavoriteEntity> {
        val id = getColumnIndexOrThrow(cursor, "id")
        val remoteId = getColumnIndexOrThrow(cursor, "remote_id")
        val title = getColumnIndexOrThrow(cursor, "title")
        val userId = getColumnIndexOrThrow(cursor, "user_id")
        val airableId = getColumnIndexOrThrow(cursor, "airable_id")
        val path = getColumnIndexOrThrow(cursor, "path")
        val type = getColumnIndexOrThrow(cursor, "type")
        val thumbnails = getColumnIndexOrThrow(cursor, "thumbnails")
        val result = ArrayList<FavoriteEntity>(cursor.count)
        // The cursor starts before the first row, so moveToNext visits each row once.
        while (cursor.moveToNext()) {
            result.add(
                FavoriteEntity(
                    cursor.getLong(id),
                    cursor.getString(remoteId),
                    cursor.getString(title),
                    cursor.getString(userId),
                    cursor.getString(airableId),
                    cursor.getString(path),
                    FavoritesType.valueOf(cursor.getString(type)),
                    cursor.getString(thumbnails),
                )
            )
        }
        return result
    }
}
