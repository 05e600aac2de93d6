/*
 * Builds Room's delete or update statement for rows in speed_tests and binds a SpeedTestEntity to
 * it, with the choice made by type: 0 deletes by id, and any other value rewrites every column.
 * Room compiles the text from createQuery and then calls bind for each entity. The date passes
 * through the DAO's converters and is stored as SQL NULL when the converter returns null.
 */
package app.data

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class SpeedTestDeleteUpdateAdapter(
    private val speedTestDao: SpeedTestDao,
    database: RoomDatabase,
    private val type: Int
) :
    EntityDeletionOrUpdateAdapter<SpeedTestEntity>(database) {
    override fun createQuery(): String {
        return when (this.type) {
            // Only the id is bound for a delete, so the other fields of the entity are ignored.
            0 -> "DELETE FROM `speed_tests` WHERE `id` = ?"
            else -> "UPDATE OR ABORT `speed_tests` SET `id` = ?,`remote_id` = ?,`user_id` = ?,`speaker_model` = ?,`test_date` = ?,`test_speed` = ?,`test_ping` = ?,`test_packets_loss` = ?,`speaker_name` = ?,`network_name` = ?,`connection_type` = ? WHERE `id` = ?"
        }
    }

    override fun bind(statement: SupportSQLiteStatement, entity: SpeedTestEntity) {
        this.bindEntity(statement, entity)
    }

    fun bindEntity(statement: SupportSQLiteStatement, entity: SpeedTestEntity) {
        when (this.type) {
            0 -> statement.bindLong(1, entity.id)
            else -> {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.remoteId)
                statement.bindString(3, entity.userId)
                statement.bindString(4, entity.speakerModel)
                speedTestDao.converters.dateTimeToString(entity.date)?.let {
                    statement.bindString(5, it)
                } ?: run {
                    statement.bindNull(5)
                }
                statement.bindDouble(6, entity.downloadSpeed)
                statement.bindDouble(7, entity.ping)
                statement.bindDouble(8, entity.packetLoss)
                statement.bindString(9, entity.speakerName)
                statement.bindString(10, entity.network)
                // The connection mode is stored as its enum constant name, which the readers turn
                // back into a value with SpeakerMode.valueOf.
                statement.bindString(11, entity.networkConnection.name)
                statement.bindLong(12, entity.id)
            }
        }
    }
}
