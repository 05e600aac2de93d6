/*
 * Tests EqProfileDao against a hand-built Room database that holds only the eq_profile table, in
 * memory. EqTestDatabase_Impl carries Room's _Impl suffix, which is how
 * Room.inMemoryDatabaseBuilder finds the implementation of EqTestDatabase. It supplies an open
 * helper whose onCreate creates the table, and an invalidation tracker for that one table. setUp
 * builds a new database and DAO before each test and tearDown closes it, so no rows carry over
 * between tests. The test inserts two profiles, reads one back, renames it, counts and lists
 * profiles by user and model, and deletes it.
 */
package app.data

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Holds only the eq_profile table, in memory, so the profile DAO can run without the app database. */
abstract class EqTestDatabase : RoomDatabase()

class EqTestDatabase_Impl : EqTestDatabase() {
    /**
     * The name comes from the config. An in-memory builder gives it no name, so the database
     * exists only in memory.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    // The columns must match what EqProfileDao reads and writes. Booleans are
                    // INTEGER columns, and the enum-valued fields such as subwoofer_polarity and
                    // bass_extension are TEXT columns.
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(
                        "CREATE TABLE `eq_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, " +
                            "`speaker_model` TEXT NOT NULL, `firmware_version` TEXT NOT NULL, `speakers_profile_id` TEXT NOT NULL, " +
                            "`user_id` TEXT NOT NULL, `balance` INTEGER NOT NULL, `desk_mode_enable` INTEGER NOT NULL, " +
                            "`desk_mode_value` REAL NOT NULL, `wall_mode_enable` INTEGER NOT NULL, `wall_mode_value` REAL NOT NULL, " +
                            "`phase_correction_enable` INTEGER NOT NULL, `treble_amount` REAL NOT NULL, " +
                            "`high_pass_mode_enable` INTEGER NOT NULL, `high_pass_mode_freq` REAL NOT NULL, " +
                            "`subwoofer_polarity` TEXT NOT NULL, `sub_out_lp_freq` REAL NOT NULL, `bass_extension` TEXT NOT NULL, " +
                            "`subwoofer_gain_value` REAL NOT NULL, `stereo_sub_enable` INTEGER NOT NULL, " +
                            "`is_expert_mode` INTEGER NOT NULL, `audio_polarity` TEXT NOT NULL, `is_kw1` INTEGER NOT NULL, " +
                            "`subwoofer_count` INTEGER NOT NULL, `subwoofer_preset` TEXT NOT NULL)"
                    )

                    // The database is only ever at version 1, so there is nothing to upgrade.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }).build()
        )

    /**
     * eq_profile is the only table, so it is the only one tracked.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "eq_profile")

    override fun clearAllTables() = Unit
}

/**
 * Profiles are created, renamed, counted toward the per-model limit and deleted in the
 * profile table.
 */
@RunWith(RobolectricTestRunner::class)
class EqProfileDaoTest {
    private lateinit var db: EqTestDatabase
    private lateinit var dao: EqProfileDao

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), EqTestDatabase::class.java).build()
        // The DAO is built from the database object itself.
        dao = EqProfileDao(db)
    }

    @After
    fun tearDown() = db.close()

    /**
     * The same arguments always give an equal entity. Its id is 0, so AUTOINCREMENT assigns the
     * real one on insert. Every profile here shares user-1, model SP4041 and firmware 2.6.1.
     */
    private fun profile(name: String, profileId: String) = EqProfileEntity(
        0, name, "SP4041", "2.6.1", profileId, "user-1", 5, true, -3f, false, 0f, true, 1.5f, false, 95.0,
        SubwooferPolarity.normal, 80.0, BassExtension.extra, 2f, false, true, AudioPolarity.normal, false, 1,
        SubwooferPreset.kc62,
    )

    @Test
    fun createRenameCountDelete() = runBlocking {
        val id = dao.insertProfile(profile("Evening", "p-1"))
        dao.insertProfile(profile("Night", "p-2"))
        val stored = dao.getById(id)!!
        // Comparing against a new profile that carries the returned id checks that every column
        // round-trips.
        assertEquals(profile("Evening", "p-1").copy(id = id), stored)
        // Both profiles share user-1 and SP4041, so the count is 2.
        assertEquals(2, dao.getProfilesCount("user-1", "SP4041"))

        dao.updateProfile(stored.copy(name = "Late evening"))
        assertEquals("Late evening", dao.getById(id)!!.name)
        // Both profiles match user, model and firmware; the assertion also fixes the order in
        // which they are listed.
        assertEquals(listOf("Late evening", "Night"), dao.getDeviceProfiles("user-1", "SP4041", "2.6.1").map { it.name })

        dao.deleteProfile(stored)
        assertNull(dao.getById(id))
        // After the delete, only Night remains for user-1.
        assertEquals(listOf("Night"), dao.getProfilesForUser("user-1").map { it.name })
    }
}
