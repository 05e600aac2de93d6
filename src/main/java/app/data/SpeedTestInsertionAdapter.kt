/*
 * Builds Room insert statements for two tables from one class. Type 0 writes a SpeedTestEntity
 * into speed_tests, and any other type writes a SpeedLogEntity into speed_logs. The entity is
 * typed Any and cast in bind, so passing the wrong kind of object for the chosen type throws a
 * ClassCastException. Dates go through the DAO's converters, and a null result is bound as SQL
 * NULL.
 */
package app.data

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class SpeedTestInsertionAdapter(
    private val speedTestDao: SpeedTestDao,
    database: RoomDatabase,
    private val type: Int
) :
    EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String {
        return when (this.type) {
            // nullif(?, 0) turns a bound id of 0 into NULL so the key can be generated; a nonzero
            // id, together with OR REPLACE, overwrites the row that already has that key.
            0 -> "INSERT OR REPLACE INTO `speed_tests` (`id`,`remote_id`,`user_id`,`speaker_model`,`test_date`,`test_speed`,`test_ping`,`test_packets_loss`,`speaker_name`,`network_name`,`connection_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `speed_logs` (`id`,`test_remote_id`,`log_datetime`,`log_speed`) VALUES (nullif(?, 0),?,?,?)"
        }
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (this.type) {
            0 -> {
                // The cast must match type 0; any other class fails here before anything is bound.
                val speedTestEntity = entity as SpeedTestEntity
                statement.bindLong(1, speedTestEntity.id)
                statement.bindString(2, speedTestEntity.remoteId)
                statement.bindString(3, speedTestEntity.userId)
                statement.bindString(4, speedTestEntity.speakerModel)
                speedTestDao.converters.dateTimeToString(speedTestEntity.date)?.let {
                    statement.bindString(5, it)
                } ?: run {
                    statement.bindNull(5)
                }
                statement.bindDouble(6, speedTestEntity.downloadSpeed)
                statement.bindDouble(7, speedTestEntity.ping)
                statement.bindDouble(8, speedTestEntity.packetLoss)
                statement.bindString(9, speedTestEntity.speakerName)
                statement.bindString(10, speedTestEntity.network)
                // Stores the enum constant name, so renaming a SpeakerMode constant leaves older
                // rows that valueOf cannot read.
                statement.bindString(11, speedTestEntity.networkConnection.name)
            }
            else -> {
                // Any type other than 0 expects a SpeedLogEntity, bound to the four speed_logs
                // columns in the order the query lists them.
                val entity2 = entity as SpeedLogEntity
                statement.bindLong(1, entity2.logId)
                statement.bindString(2, entity2.testRemoteId)
                speedTestDao.converters.dateTimeToString(entity2.date)?.let {
                    statement.bindString(3, it)
                } ?: statement.bindNull(3)
                statement.bindDouble(4, entity2.downloadSpeed)
            }
        }
    }
}
