/*
 * Declares the Room database as an abstract class whose four abstract getters hand out the data
 * access objects; a subclass supplies them.
 */
package com.dravovex.connect.db

import androidx.room.RoomDatabase
import app.data.EqProfileDao
import app.data.SpeedTestSync
import app.home2.HomeScreenDao
import customradio.CustomRadioDatabase

abstract class KefDatabase : RoomDatabase() {
    abstract fun getSpeedTestDao(): SpeedTestSync

    abstract fun getEqProfileDao(): EqProfileDao

    abstract fun getHomeScreenDao(): HomeScreenDao
    abstract fun getCustomRadioDao(): CustomRadioDatabase
}
