/*
 * Stores and observes the home configuration of each speaker model in home_config through Room.
 * insert replaces a model's row inside a transaction. getSpeakerConfigFlow gives a flow that Room
 * re-runs whenever the table changes, reading each row into a HomeConfigEntity by column name.
 */
package app.home2

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Room access to the home_config table: one home configuration, as JSON, per speaker model.
 */
class HomeScreenDao(val database: RoomDatabase) {

    /**
     * REPLACE overwrites the row of the same speaker model, so a model keeps one configuration.
     */
    private val tracker = object : EntityInsertionAdapter<HomeConfigEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `home_config` (`speaker_model`,`home_config`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: HomeConfigEntity) {
            statement.bindString(1, entity.speakerModel)
            statement.bindString(2, entity.homeConfig)
        }
    }

    suspend fun insert(entity: HomeConfigEntity) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                // The explicit transaction commits only once setTransactionSuccessful has run; a
                // failing insert is rolled back in endTransaction.
                tracker.insert(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Every stored configuration; emits again whenever the table changes.
     */
    fun getSpeakerConfigFlow(): Flow<List<HomeConfigEntity>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `home_config`", 0)
        // The table name given here is what Room watches; any write to home_config re-runs the
        // Callable and emits the new full list.
        return CoroutinesRoom.createFlow(database, false, arrayOf("home_config"), Callable {
            query(database, statement, false, null).use { cursor ->
                val model = cursor.getColumnIndexOrThrow("speaker_model")
                val config = cursor.getColumnIndexOrThrow("home_config")
                // An empty table yields an empty list rather than no emission.
                buildList {
                    while (cursor.moveToNext()) add(HomeConfigEntity(cursor.getString(model), cursor.getString(config)))
                }
            }
        })
    }
}
