package com.dravovex.connect.db

import customradio.CustomRadioDatabase
import d5.e_2
import d5.g_2
import app.data.EqProfileDao
import app.data.SpeedTestDao
import app.data.SpeedTestSync
import db.MigrationStep
import db.SupportFragment
import favorites.FavoriteRadioPodcastDao
import app.home2.HomeScreenDao
import app.home2.HomeScreenDao2
import java.util.Collections
import x4.h0_2
import x4.i_2
import x4.t_2

class KefDatabase_Impl : KefDatabase() {
    /**
     * The fields are volatile so a thread taking the unlocked null check in a getter sees an
     * instance another thread has finished publishing.
     */
    @JvmField
    @Volatile
    var mCustomRadioDao: SpeedTestDao? = null

    @JvmField
    @Volatile
    var mEqProfileDao: EqProfileDao? = null

    @JvmField
    @Volatile
    var mFavoriteRadioPodcastDao: FavoriteRadioPodcastDao? = null

    @JvmField
    @Volatile
    var mHomeConfigDao: CustomRadioDatabase? = null

    @JvmField
    @Volatile
    var mSpeedLogDao: HomeScreenDao2? = null

    @JvmField
    @Volatile
    var mSpeedTestDao: HomeScreenDao? = null
    /**
     * Always returns steps 5 and 6 in that order. The map argument is not read.
     */
    override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<MigrationStep> {
        val _autoMigrations: MutableList<MigrationStep> = ArrayList()
        _autoMigrations.add(MigrationStep(5))
        _autoMigrations.add(MigrationStep(6))
        return _autoMigrations
    }

    override fun e(config: i_2): g_2 {
        val _openCallback =
            h0_2(config, SupportFragment(this, 7, 1), "44b87494eee8971a82e2e23f247ba8a2", "3bec7cbd9ded51df057e514275f88354")
        val _sqliteConfig = e_2(config.a, config.b, _openCallback, false, false)
        return config.c.d(_sqliteConfig)
    }

    /**
     * Each of the six DAO classes maps to an empty list. A new map is built on every call.
     */
    override fun i(): Map<Class<*>, List<*>> {
        val __typeConverters: MutableMap<Class<*>, List<*>> = HashMap()
        __typeConverters[EqProfileDao::class.java] = Collections.emptyList<Any>()
        __typeConverters[SpeedTestSync::class.java] = Collections.emptyList<Any>()
        __typeConverters[FavoriteRadioPodcastDao::class.java] = Collections.emptyList<Any>()
        __typeConverters[HomeScreenDao2::class.java] = Collections.emptyList<Any>()
        __typeConverters[HomeScreenDao::class.java] = Collections.emptyList<Any>()
        __typeConverters[CustomRadioDatabase::class.java] = Collections.emptyList<Any>()
        return __typeConverters
    }

    /**
     * Always returns a new, empty set.
     */
    override fun h(): Set<Class<*>> {
        val __autoMigrationSpecs: Set<Class<*>> = HashSet()
        return __autoMigrationSpecs
    }

    override fun d(): t_2 {
        // Both maps start at capacity 0 and are never filled before being passed on.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        // Names the seven tables this database covers.
        return t_2(this, _shadowTablesMap, _viewTables, "eq_profile", "speed_tests", "speed_logs", "favorite_radio_podcasts", "home_screen_radios_podcasts", "home_config", "custom_radios")
    }

    override fun getCustomRadioDao(): SpeedTestSync {
        // Unlocked fast path. Once the field is set, callers never take the lock.
        if (this.mCustomRadioDao != null) {
            return this.mCustomRadioDao!!
        } else {
            // All six getters lock on this same object, so the first creation of any two DAOs
            // cannot overlap.
            synchronized(this) {
                // This second check stops two threads that both saw null from creating two
                // instances. The later getters repeat this pattern.
                if (this.mCustomRadioDao == null) {
                    this.mCustomRadioDao = SpeedTestDao(this)
                }
                return this.mCustomRadioDao!!
            }
        }
    }

    override fun getSpeedLogDao(): HomeScreenDao2 {
        if (this.mSpeedLogDao != null) {
            return this.mSpeedLogDao!!
        } else {
            synchronized(this) {
                if (this.mSpeedLogDao == null) {
                    this.mSpeedLogDao = HomeScreenDao2(this)
                }
                return this.mSpeedLogDao!!
            }
        }
    }

    override fun getSpeedTestDao(): HomeScreenDao {
        if (this.mSpeedTestDao != null) {
            return this.mSpeedTestDao!!
        } else {
            synchronized(this) {
                if (this.mSpeedTestDao == null) {
                    this.mSpeedTestDao = HomeScreenDao(this)
                }
                return this.mSpeedTestDao!!
            }
        }
    }

    override fun getFavoriteRadioPodcastDao(): FavoriteRadioPodcastDao {
        if (this.mFavoriteRadioPodcastDao != null) {
            return this.mFavoriteRadioPodcastDao!!
        } else {
            synchronized(this) {
                if (this.mFavoriteRadioPodcastDao == null) {
                    this.mFavoriteRadioPodcastDao = FavoriteRadioPodcastDao(this)
                }
                return this.mFavoriteRadioPodcastDao!!
            }
        }
    }

    override fun getEqProfileDao(): EqProfileDao {
        if (this.mEqProfileDao != null) {
            return this.mEqProfileDao!!
        } else {
            synchronized(this) {
                if (this.mEqProfileDao == null) {
                    this.mEqProfileDao = EqProfileDao(this)
                }
                return this.mEqProfileDao!!
            }
        }
    }

    override fun getHomeConfigDao(): CustomRadioDatabase {
        if (this.mHomeConfigDao != null) {
            return this.mHomeConfigDao!!
        } else {
            synchronized(this) {
                if (this.mHomeConfigDao == null) {
                    this.mHomeConfigDao = CustomRadioDatabase(this)
                }
                return this.mHomeConfigDao!!
            }
        }
    }
}
