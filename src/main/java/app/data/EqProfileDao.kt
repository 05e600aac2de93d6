/*
 * Saves and reads the user's EQ profiles through Room. Each write runs its adapter inside a
 * transaction of its own on Room's write path, and commits only when the adapter call returns.
 * Each read binds its arguments into a pooled RoomSQLiteQuery and hands it, with a cancellation
 * signal, to an EqProfileQuery callable. The callable's result is then cast to the type the method
 * promises. The adapters are built once with the dao and share its database.
 */
package app.data

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Room access to the eq_profile table: the EQ profiles a user saved, per speaker model and
 * firmware. Reads run through EqProfileQuery, deletes and updates through EqProfileMutator.
 */
class EqProfileDao(@JvmField val __db: RoomDatabase) {
    /**
     * One converter instance per dao, exposed as a plain JVM field.
     */
    @JvmField
    val converters = EqConverters()

    /**
     * A zero id is stored as NULL, so SQLite assigns the next row id; the caller reads the new
     * row back by the id insert returns.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<EqProfileEntity>(__db) {
        // INSERT OR ABORT makes a clash on the primary key throw instead of replacing the row, so
        // insertProfile's transaction rolls back. The 25 listed columns must stay in the order
        // bind fills them.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `eq_profile` (`id`,`name`,`speaker_model`,`firmware_version`,`speakers_profile_id`,`user_id`,`balance`,`desk_mode_enable`,`desk_mode_value`,`wall_mode_enable`,`wall_mode_value`,`phase_correction_enable`,`treble_amount`,`high_pass_mode_enable`,`high_pass_mode_freq`,`subwoofer_polarity`,`sub_out_lp_freq`,`bass_extension`,`subwoofer_gain_value`,`stereo_sub_enable`,`is_expert_mode`,`audio_polarity`,`is_kw1`,`subwoofer_count`,`subwoofer_preset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Fills the placeholders by position, 1 to 25, to match the column list above. Booleans
        // become 1 or 0 and Float fields are widened to double. Enums are stored by their name, so
        // renaming a constant changes the text written.
        override fun bind(statement: SupportSQLiteStatement, entity: EqProfileEntity) {
            // With nullif(?, 0), an id of 0 inserts NULL and SQLite picks the row id. An id of 7
            // is inserted as 7 and aborts if row 7 already exists.
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.speakerModel)
            statement.bindString(4, entity.firmwareVersion)
            statement.bindString(5, entity.speakerProfileId)
            statement.bindString(6, entity.userId)
            statement.bindLong(7, entity.balance.toLong())
            statement.bindLong(8, if (entity.isDeskModeEnable) 1L else 0L)
            statement.bindDouble(9, entity.deskModeValue.toDouble())
            statement.bindLong(10, if (entity.isWallModeEnable) 1L else 0L)
            statement.bindDouble(11, entity.wallModeValue.toDouble())
            statement.bindLong(12, if (entity.isPhaseCorrectionEnable) 1L else 0L)
            statement.bindDouble(13, entity.trebleAmount.toDouble())
            statement.bindLong(14, if (entity.isHighPassModeEnable) 1L else 0L)
            statement.bindDouble(15, entity.highPassModeFreq)
            statement.bindString(16, entity.subwooferPolarity.name)
            statement.bindDouble(17, entity.subOutLPFreq)
            statement.bindString(18, entity.bassExtension.name)
            statement.bindDouble(19, entity.subwooferGain.toDouble())
            statement.bindLong(20, if (entity.stereoSubEnable) 1L else 0L)
            statement.bindLong(21, if (entity.isExpertMode) 1L else 0L)
            statement.bindString(22, entity.audioPolarity.name)
            statement.bindLong(23, if (entity.isKW1) 1L else 0L)
            statement.bindLong(24, entity.subwooferCount.toLong())
            statement.bindString(25, entity.subwooferPreset.name)
        }
    }

    private val deletionAdapter = EqProfileMutator(this, __db, 0)

    private val updateAdapter = EqProfileMutator(this, __db, 1)

    /**
     * Returns the row id of the new profile.
     */
    suspend fun insertProfile(entity: EqProfileEntity): Long =
        CoroutinesRoom.execute(__db, true, Callable {
            // setTransactionSuccessful is reached only when the insert returns. A thrown insert
            // skips it, and endTransaction in finally rolls back. Without endTransaction the
            // transaction would stay open on the connection.
            __db.beginTransaction()
            try {
                val id = insertionAdapter.insertAndReturnId(entity)
                __db.setTransactionSuccessful()
                id
            } finally {
                __db.endTransaction()
            }
        })

    suspend fun deleteProfile(entity: EqProfileEntity) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                deletionAdapter.handle(entity)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    suspend fun updateProfile(entity: EqProfileEntity) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                updateAdapter.handle(entity)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * The result is cast to a nullable entity, so an id with no row can come back as null.
     */
    suspend fun getById(id: Long): EqProfileEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `eq_profile` WHERE `id` = ?", 1)
        query.bindLong(1, id)
        // false means a single read needs no transaction; the CancellationSignal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), EqProfileQuery(this, query, 4)) as EqProfileEntity?
    }

    /**
     * Counts one user's profiles for one speaker model, across all firmware versions.
     */
    suspend fun getProfilesCount(userId: String, speakerModel: String): Int {
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM `eq_profile` WHERE `user_id` = ? AND `speaker_model` = ?", 2
        )
        query.bindString(1, userId)
        query.bindString(2, speakerModel)
        // COUNT(*) yields one row even for no matches, e.g. 0 for a model the user never saved.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), EqProfileQuery(this, query, 3)) as Int
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getProfilesForUser(userId: String): List<EqProfileEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `eq_profile` WHERE `user_id` = ?", 1)
        query.bindString(1, userId)
        // The callable's result is cast unchecked to the list type, so its element type is not
        // verified here.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), EqProfileQuery(this, query, 1)) as List<EqProfileEntity>
    }

    /**
     * The profiles one user saved for one speaker model and firmware version.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getDeviceProfiles(userId: String, speakerModel: String, firmwareVersion: String): List<EqProfileEntity> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM `eq_profile` WHERE `user_id` = ? AND `speaker_model` = ? AND `firmware_version` = ?", 3
        )
        query.bindString(1, userId)
        query.bindString(2, speakerModel)
        query.bindString(3, firmwareVersion)
        // Unlike getProfilesCount, this also filters on firmware_version, so profiles saved under
        // another firmware of the same model are left out.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), EqProfileQuery(this, query, 2)) as List<EqProfileEntity>
    }
}
