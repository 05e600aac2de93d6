/*
 * Writes EqProfileEntity rows back to the eq_profile table through Room's deletion-or-update
 * adapter, and kind chooses the statement. Kind 0 deletes the row with the entity's id, and any
 * other kind rewrites every column of the row whose id matches. Room takes the SQL from
 * createQuery, compiles it, and then calls bind once per entity, so the placeholder numbers in
 * bindEntity must stay in step with the column order written in the UPDATE text.
 */
package app.data

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class EqProfileMutator(
    dao: EqProfileDao,
    database: RoomDatabase,
    kind: Int,
) : EntityDeletionOrUpdateAdapter<EqProfileEntity>(database) {

    private val dao: EqProfileDao = dao
    private val kind: Int = kind

    /**
     * The delete text has one placeholder for the id. The update text has 26: the 25 SET columns
     * in table order, then the id again for the WHERE clause.
     */
    override fun createQuery(): String {
        if (this.kind == 0)
            return "DELETE FROM `eq_profile` WHERE `id` = ?"
        else
            return "UPDATE OR ABORT `eq_profile` SET `id` = ?,`name` = ?,`speaker_model` = ?,`firmware_version` = ?,`speakers_profile_id` = ?,`user_id` = ?,`balance` = ?,`desk_mode_enable` = ?,`desk_mode_value` = ?,`wall_mode_enable` = ?,`wall_mode_value` = ?,`phase_correction_enable` = ?,`treble_amount` = ?,`high_pass_mode_enable` = ?,`high_pass_mode_freq` = ?,`subwoofer_polarity` = ?,`sub_out_lp_freq` = ?,`bass_extension` = ?,`subwoofer_gain_value` = ?,`stereo_sub_enable` = ?,`is_expert_mode` = ?,`audio_polarity` = ?,`is_kw1` = ?,`subwoofer_count` = ?,`subwoofer_preset` = ? WHERE `id` = ?"
    }

    /**
     * Both branches end in bindEntity, which picks its own binding set from kind.
     */
    override fun bind(statement: SupportSQLiteStatement, obj: EqProfileEntity) {
        if (this.kind != 0) {
            bindEntity(statement, obj)
            return
        }
        bindEntity(statement, obj)
    }

    fun bindEntity(statement: SupportSQLiteStatement, obj: EqProfileEntity) {
        // Booleans are bound as 1 or 0 and Float fields are widened to Double, which matches how
        // EqProfileQuery reads them back. For example, isDeskModeEnable true becomes 1, and
        // getInt(...) != 0 turns it back into true.
        if (this.kind != 0) {
            statement.bindLong(1, obj.id)
            statement.bindString(2, obj.name)
            statement.bindString(3, obj.speakerModel)
            statement.bindString(4, obj.firmwareVersion)
            statement.bindString(5, obj.speakerProfileId)
            statement.bindString(6, obj.userId)
            statement.bindLong(7, obj.balance.toLong())
            statement.bindLong(8, (if (obj.isDeskModeEnable) 1 else 0).toLong())
            statement.bindDouble(9, obj.deskModeValue.toDouble())
            statement.bindLong(10, (if (obj.isWallModeEnable) 1 else 0).toLong())
            statement.bindDouble(11, obj.wallModeValue.toDouble())
            statement.bindLong(12, (if (obj.isPhaseCorrectionEnable) 1 else 0).toLong())
            statement.bindDouble(13, obj.trebleAmount.toDouble())
            statement.bindLong(14, (if (obj.isHighPassModeEnable) 1 else 0).toLong())
            statement.bindDouble(15, obj.highPassModeFreq)
            // Only touches the converters instance; the enum is stored by name
            val subwooferPolarity = dao.converters.javaClass
                statement.bindString(16, obj.subwooferPolarity.name)
            statement.bindDouble(17, obj.subOutLPFreq)
            val bassExtension = dao.converters.javaClass
                statement.bindString(18, obj.bassExtension.name)
            statement.bindDouble(19, obj.subwooferGain.toDouble())
            statement.bindLong(20, (if (obj.stereoSubEnable) 1 else 0).toLong())
            statement.bindLong(21, (if (obj.isExpertMode) 1 else 0).toLong())
            // Enum fields are stored by constant name, and the reader parses them with valueOf, so
            // renaming a constant makes rows that are already saved unreadable.
            statement.bindString(22, obj.audioPolarity.name)
            statement.bindLong(23, (if (obj.isKW1) 1 else 0).toLong())
            statement.bindLong(24, obj.subwooferCount.toLong())
            statement.bindString(
                25,
                obj.subwooferPreset.name
            )
            // Position 26 fills the WHERE id, so an entity whose id matches no row changes
            // nothing.
            statement.bindLong(26, obj.id)
            return
        }
         // The delete statement has only the id placeholder at position 1.
         statement.bindLong(1, obj.id)
    }
}
