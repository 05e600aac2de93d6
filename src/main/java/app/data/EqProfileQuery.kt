/*
 * Reads eq_profile rows through a Room query and turns them into EqProfileEntity values, as a
 * Callable whose result shape depends on kind. Kinds 0, 1 and 2 return every row as a list through
 * queryProfiles. Kind 3 returns the Int in the first column of the first row, and any other kind
 * returns the first row's entity or null. Each path opens a cursor on the DAO's database, looks
 * columns up by name, and closes the cursor in a finally block. Every kind except 0 releases the
 * RoomSQLiteQuery after its read, while kind 0 releases it only in finalize.
 */
package app.data

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow as columnIndex
import androidx.room.util.query as queryCursor
import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import java.util.concurrent.Callable

class EqProfileQuery(
    dao: EqProfileDao,
    query: RoomSQLiteQuery,
    kind: Int,
) : Callable<Any> {

    private val dao: EqProfileDao = dao
    private val query: RoomSQLiteQuery = query
    /**
     * Selects both the result shape in call and the point at which query is released.
     */
    private val kind: Int = kind

    // Kind 0 keeps its query alive until the callable itself is collected
    protected fun finalize() {
        // This pairs with the finally block of queryProfiles, which skips release for kind 0, so a
        // kind-0 callable keeps its query after a read.
        if (this.kind == 0) {
            query.release()
        }
    }

    fun queryProfiles(): ArrayList<EqProfileEntity> {
        val query = this.query
        val cursor = queryCursor(dao.__db, query, false, null)
        try {
            // Indexes are looked up by name once, before the row loop. columnIndex throws if the
            // result lacks any of these 25 columns, so a SELECT that returns fewer columns fails
            // here instead of building partial entities.
            val columnIndexOrThrow = columnIndex(cursor, "id")
            val columnIndexOrThrow2 = columnIndex(cursor, "name")
            val columnIndexOrThrow3 = columnIndex(cursor, "speaker_model")
            val columnIndexOrThrow4 = columnIndex(cursor, "firmware_version")
            val columnIndexOrThrow5 = columnIndex(cursor, "speakers_profile_id")
            val columnIndexOrThrow6 = columnIndex(cursor, "user_id")
            val columnIndexOrThrow7 = columnIndex(cursor, "balance")
            val columnIndexOrThrow8 = columnIndex(cursor, "desk_mode_enable")
            val columnIndexOrThrow9 = columnIndex(cursor, "desk_mode_value")
            val columnIndexOrThrow10 = columnIndex(cursor, "wall_mode_enable")
            val columnIndexOrThrow11 = columnIndex(cursor, "wall_mode_value")
            val columnIndexOrThrow12 = columnIndex(cursor, "phase_correction_enable")
            val columnIndexOrThrow13 = columnIndex(cursor, "treble_amount")
            val columnIndexOrThrow14 = columnIndex(cursor, "high_pass_mode_enable")
            val columnIndexOrThrow15 = columnIndex(cursor, "high_pass_mode_freq")
            val columnIndexOrThrow16 = columnIndex(cursor, "subwoofer_polarity")
            val columnIndexOrThrow17 = columnIndex(cursor, "sub_out_lp_freq")
            val columnIndexOrThrow18 = columnIndex(cursor, "bass_extension")
            val columnIndexOrThrow19 = columnIndex(cursor, "subwoofer_gain_value")
            val columnIndexOrThrow20 = columnIndex(cursor, "stereo_sub_enable")
            val columnIndexOrThrow21 = columnIndex(cursor, "is_expert_mode")
            val columnIndexOrThrow22 = columnIndex(cursor, "audio_polarity")
            val columnIndexOrThrow23 = columnIndex(cursor, "is_kw1")
            val columnIndexOrThrow24 = columnIndex(cursor, "subwoofer_count")
            val columnIndexOrThrow25 = columnIndex(cursor, "subwoofer_preset")
            // The list is presized to the cursor's row count, and a result with no rows returns an
            // empty list rather than null.
            val arryLst = ArrayList<EqProfileEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // The converters instance is used only to read the subwoofer preset.
                val converters =
                    dao.converters
                // These three enums are parsed strictly with valueOf, which throws
                // IllegalArgumentException for a name that no constant has, so one bad stored
                // value fails the whole read. The preset instead goes through toSubwooferPreset
                // and falls back to custom.
                val subwooferPolarity = SubwooferPolarity.valueOf(cursor.getString(columnIndexOrThrow16))
                val bassExtension = BassExtension.valueOf(cursor.getString(columnIndexOrThrow18))
                val audioPolarity = AudioPolarity.valueOf(cursor.getString(columnIndexOrThrow22))
                  // Arguments follow the entity's constructor order, which matches the table's
                  // column order. Any nonzero integer becomes true; for example, is_kw1 stored as
                  // 1 gives true and 0 gives false.
                  arryLst.add(EqProfileEntity(cursor.getLong(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8) != 0, cursor.getFloat(columnIndexOrThrow9), cursor.getInt(columnIndexOrThrow10) != 0, cursor.getFloat(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12) != 0, cursor.getFloat(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14) != 0, cursor.getDouble(columnIndexOrThrow15), subwooferPolarity, cursor.getDouble(columnIndexOrThrow17), bassExtension, cursor.getFloat(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20) != 0, cursor.getInt(columnIndexOrThrow21) != 0, audioPolarity, cursor.getInt(columnIndexOrThrow23) != 0, cursor.getInt(columnIndexOrThrow24), converters.toSubwooferPreset(cursor.getString(columnIndexOrThrow25))))
            }
            return arryLst
        } finally {
            cursor.close()
            // Release happens whether the read succeeded or threw, but kind 0 is left to finalize.
            if (this.kind != 0) {
                query.release()
            }
        }
    }

    /**
     * The declared type is Any?, so each caller must cast the result to the shape its kind
     * produces: a list, an Int, or an entity or null.
     */
    override fun call(): Any? {
        val any: Any?
        val i = this.kind
        if (i == 0) {
            // Kinds 0, 1 and 2 share one read and differ here only in when the query is released.
            any = queryProfiles()
        } else if (i == 1) {
            any = queryProfiles()
        } else if (i == 2) {
            any = queryProfiles()
        } else if (i == 3) {
            val countQuery = this.query
            val cursor = queryCursor(dao.__db, countQuery, false, null)
            try {
                // Only the first column of the first row is read, as an Int. A result with no rows
                // gives 0 instead of null.
                any = if (cursor.moveToFirst()) cursor.getInt(0 ) else 0
            } finally {
                cursor.close()
                // The query is released after this single read, even when the read throws.
                countQuery.release()
            }
        } else {
            // The fallback branch covers every kind from 4 upward and negative kinds. It reads at
            // most the first row, so any further rows are ignored.
            val cursor = queryCursor(dao.__db, query, false, null)
            try {
                val columnIndexOrThrow = columnIndex(cursor, "id")
                val columnIndexOrThrow2 = columnIndex(cursor, "name")
                val columnIndexOrThrow3 = columnIndex(cursor, "speaker_model")
                val columnIndexOrThrow4 = columnIndex(cursor, "firmware_version")
                val columnIndexOrThrow5 = columnIndex(cursor, "speakers_profile_id")
                val columnIndexOrThrow6 = columnIndex(cursor, "user_id")
                val columnIndexOrThrow7 = columnIndex(cursor, "balance")
                val columnIndexOrThrow8 = columnIndex(cursor, "desk_mode_enable")
                val columnIndexOrThrow9 = columnIndex(cursor, "desk_mode_value")
                val columnIndexOrThrow10 = columnIndex(cursor, "wall_mode_enable")
                val columnIndexOrThrow11 = columnIndex(cursor, "wall_mode_value")
                val columnIndexOrThrow12 = columnIndex(cursor, "phase_correction_enable")
                val columnIndexOrThrow13 = columnIndex(cursor, "treble_amount")
                val columnIndexOrThrow14 = columnIndex(cursor, "high_pass_mode_enable")
                val columnIndexOrThrow15 = columnIndex(cursor, "high_pass_mode_freq")
                val columnIndexOrThrow16 = columnIndex(cursor, "subwoofer_polarity")
                val columnIndexOrThrow17 = columnIndex(cursor, "sub_out_lp_freq")
                val columnIndexOrThrow18 = columnIndex(cursor, "bass_extension")
                val columnIndexOrThrow19 = columnIndex(cursor, "subwoofer_gain_value")
                val columnIndexOrThrow20 = columnIndex(cursor, "stereo_sub_enable")
                val columnIndexOrThrow21 = columnIndex(cursor, "is_expert_mode")
                val columnIndexOrThrow22 = columnIndex(cursor, "audio_polarity")
                val columnIndexOrThrow23 = columnIndex(cursor, "is_kw1")
                val columnIndexOrThrow24 = columnIndex(cursor, "subwoofer_count")
                val columnIndexOrThrow25 = columnIndex(cursor, "subwoofer_preset")
                // moveToFirst is false for an empty result, which makes the callable return null.
                // The enum parsing below throws on unknown names, just as in queryProfiles.
                any = if (cursor.moveToFirst()) {
                    EqProfileEntity(
                        cursor.getLong(columnIndexOrThrow),
                        cursor.getString(columnIndexOrThrow2),
                        cursor.getString(columnIndexOrThrow3),
                        cursor.getString(columnIndexOrThrow4),
                        cursor.getString(columnIndexOrThrow5),
                        cursor.getString(columnIndexOrThrow6),
                        cursor.getInt(columnIndexOrThrow7),
                        cursor.getInt(columnIndexOrThrow8) !=0,
                        cursor.getFloat(columnIndexOrThrow9),
                        cursor.getInt(columnIndexOrThrow10) !=0,
                        cursor.getFloat(columnIndexOrThrow11),
                        cursor.getInt(columnIndexOrThrow12) !=0,
                        cursor.getFloat(columnIndexOrThrow13),
                        cursor.getInt(columnIndexOrThrow14) !=0,
                        cursor.getDouble(columnIndexOrThrow15),
                        SubwooferPolarity.valueOf(cursor.getString(columnIndexOrThrow16)),
                        cursor.getDouble(columnIndexOrThrow17),
                        BassExtension.valueOf(cursor.getString(columnIndexOrThrow18)),
                        cursor.getFloat(columnIndexOrThrow19),
                        cursor.getInt(columnIndexOrThrow20) !=0,
                        cursor.getInt(columnIndexOrThrow21) !=0,
                        AudioPolarity.valueOf(cursor.getString(columnIndexOrThrow22)),
                        cursor.getInt(columnIndexOrThrow23) !=0,
                        cursor.getInt(columnIndexOrThrow24),
                        dao.converters.toSubwooferPreset(cursor.getString(columnIndexOrThrow25))
                    )
                } else {
                    null
                }
            } finally {
                cursor.close()
                // Unlike kinds 0 to 2, this path always releases the query, on success and on
                // exception alike.
                query.release()
            }
        }
        // This is a boxed List, Int or entity, or null when the single-row path finds no row.
        return any
    }
}
