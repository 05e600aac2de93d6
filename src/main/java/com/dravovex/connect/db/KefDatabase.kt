package com.dravovex.connect.db

import customradio.CustomRadioDatabase
import app.data.EqProfileDao
import app.data.SpeedTestSync
import favorites.FavoriteRadioPodcastDao
import app.home2.HomeScreenDao
import app.home2.HomeScreenDao2
import x4.d0_2

/**
 * Each getter is overridden in KefDatabase_Impl, which builds its object once and then returns
 * that same instance on every call.
 */
abstract class KefDatabase : d0_2() {
    abstract fun getCustomRadioDao(): SpeedTestSync

    abstract fun getSpeedLogDao(): HomeScreenDao2

    abstract fun getSpeedTestDao(): HomeScreenDao

    abstract fun getFavoriteRadioPodcastDao(): FavoriteRadioPodcastDao

    abstract fun getEqProfileDao(): EqProfileDao

    abstract fun getHomeConfigDao(): CustomRadioDatabase
}
