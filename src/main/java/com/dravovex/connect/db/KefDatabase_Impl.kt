/*
 * Implements the Room database. createOpenHelper wraps a delegate that creates, drops and
 * validates tables in a RoomOpenHelper and passes it to the configured SQLite open helper factory.
 * Every schema step (creating, dropping, clearing, invalidation tracking and validation) walks the
 * same TABLES map, so they all cover the same five tables in the same order. The four getters each
 * build their DAO on first use and then reuse it.
 */
package com.dravovex.connect.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.EqProfileDao
import app.data.SpeedTestDao
import app.data.SpeedTestSync
import app.home2.HomeScreenDao
import customradio.CustomRadioDatabase

class KefDatabase_Impl : KefDatabase() {
    /**
     * Each DAO field is written at most once, inside the lock, but read without it. Volatile makes
     * a stored instance visible to other threads.
     */
    @Volatile
    private var mSpeedTestDao: SpeedTestDao? = null

    @Volatile
    private var mEqProfileDao: EqProfileDao? = null

    @Volatile
    private var mHomeScreenDao: HomeScreenDao? = null

    @Volatile
    private var mCustomRadioDao: CustomRadioDatabase? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate reports schema version 7. The hash written into room_master_table below is
        // the same string passed as the expected identity hash after the delegate.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(7) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // TABLES is a linked map, so tables are created in declaration order. IF NOT
                // EXISTS lets this run over existing tables without failing.
                TABLES.values.forEach { db.execSQL(it) }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id 42 with OR REPLACE keeps exactly one identity row, overwriting any
                // earlier hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44b87494eee8971a82e2e23f247ba8a2')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Registered callbacks hear of the destructive migration only after every table is
                // dropped.
                TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set before the tracker is started and before callbacks run, so both
                // see the open database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            /** After a migration every table must hold the columns this version writes. */
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                for ((table, sql) in TABLES) {
                    // Taking only the text after the first parenthesis keeps the backticked table
                    // name out of the match. For speed_logs this yields id, test_remote_id,
                    // log_datetime and log_speed. A name is only collected when a space and an
                    // upper-case type follow it.
                    val expected = COLUMN.findAll(sql.substringAfter("(")).map { it.groupValues[1] }.toSet()
                    val found = TableInfo.read(db, table).columns.keys
                    // Only presence is checked: extra columns in the database pass, and column
                    // types and nullability are not compared.
                    if (!found.containsAll(expected)) {
                        // Validation stops at the first table missing a column and reports the
                        // expected and found sets.
                        return RoomOpenHelper.ValidationResult(false, "$table\n Expected columns: $expected\n Found: $found")
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "44b87494eee8971a82e2e23f247ba8a2", "3bec7cbd9ded51df057e514275f88354")
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * There are no shadow tables or view mappings, so the tracker observes exactly the table names
     * in TABLES.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES.keys.toTypedArray())

    override fun clearAllTables() {
        // The writable database is taken before the transaction, so the cleanup in finally has a
        // handle even if a delete fails.
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            TABLES.keys.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // The checkpoint and VACUUM run whether or not the deletes committed. VACUUM cannot
            // run inside a transaction, so it is skipped while one is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Both listed DAO classes are declared as needing no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        EqProfileDao::class.java to emptyList(),
        SpeedTestSync::class.java to emptyList(),
    )

    /**
     * Double-checked locking: the unlocked read is the fast path, and the second read inside the
     * lock stops two threads from each building a DAO.
     */
    override fun getSpeedTestDao(): SpeedTestSync =
        mSpeedTestDao ?: synchronized(this) {
            mSpeedTestDao ?: SpeedTestDao(this).also { mSpeedTestDao = it }
        }

    override fun getEqProfileDao(): EqProfileDao =
        mEqProfileDao ?: synchronized(this) {
            mEqProfileDao ?: EqProfileDao(this).also { mEqProfileDao = it }
        }

    override fun getHomeScreenDao(): HomeScreenDao =
        mHomeScreenDao ?: synchronized(this) {
            mHomeScreenDao ?: HomeScreenDao(this).also { mHomeScreenDao = it }
        }

    override fun getCustomRadioDao(): CustomRadioDatabase =
        mCustomRadioDao ?: synchronized(this) {
            mCustomRadioDao ?: CustomRadioDatabase(this).also { mCustomRadioDao = it }
        }

    private companion object {
        /**
         * Matches a backticked name of lower-case letters and underscores followed by a space and
         * an upper-case type, capturing the name.
         */
        val COLUMN = Regex("`([a-z_]+)` [A-Z]+")

        /** The tables of this version by name, each with the statement that creates it. */
        val TABLES = linkedMapOf(
            "eq_profile" to "CREATE TABLE IF NOT EXISTS `eq_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`name` TEXT NOT NULL, `speaker_model` TEXT NOT NULL, `firmware_version` TEXT NOT NULL, " +
                "`speakers_profile_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `balance` INTEGER NOT NULL, " +
                "`desk_mode_enable` INTEGER NOT NULL, `desk_mode_value` REAL NOT NULL, `wall_mode_enable` INTEGER NOT NULL, " +
                "`wall_mode_value` REAL NOT NULL, `phase_correction_enable` INTEGER NOT NULL, `treble_amount` REAL NOT NULL, " +
                "`high_pass_mode_enable` INTEGER NOT NULL, `high_pass_mode_freq` REAL NOT NULL, `subwoofer_polarity` TEXT NOT NULL, " +
                "`sub_out_lp_freq` REAL NOT NULL, `bass_extension` TEXT NOT NULL, `subwoofer_gain_value` REAL NOT NULL, " +
                "`stereo_sub_enable` INTEGER NOT NULL, `is_expert_mode` INTEGER NOT NULL, `audio_polarity` TEXT NOT NULL, " +
                "`is_kw1` INTEGER NOT NULL, `subwoofer_count` INTEGER NOT NULL, `subwoofer_preset` TEXT NOT NULL)",
            "speed_tests" to "CREATE TABLE IF NOT EXISTS `speed_tests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`remote_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `speaker_model` TEXT NOT NULL, `test_date` TEXT NOT NULL, " +
                "`test_speed` REAL NOT NULL, `test_ping` REAL NOT NULL, `test_packets_loss` REAL NOT NULL, " +
                "`speaker_name` TEXT NOT NULL, `network_name` TEXT NOT NULL, `connection_type` TEXT NOT NULL)",
            "speed_logs" to "CREATE TABLE IF NOT EXISTS `speed_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`test_remote_id` TEXT NOT NULL, `log_datetime` TEXT NOT NULL, `log_speed` REAL NOT NULL)",
            "home_config" to "CREATE TABLE IF NOT EXISTS `home_config` (`speaker_model` TEXT NOT NULL, " +
                "`home_config` TEXT NOT NULL, PRIMARY KEY(`speaker_model`))",
            "custom_radios" to "CREATE TABLE IF NOT EXISTS `custom_radios` (`custom_radio_id` TEXT PRIMARY KEY NOT NULL, " +
                "`user_id` TEXT NOT NULL, `custom_radio_content` TEXT NOT NULL, `custom_radio_creation_date` TEXT NOT NULL)",
        )
    }
}
