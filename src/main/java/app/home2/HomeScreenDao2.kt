/*
 * Room access to the home-screen favorites table: insert or overwrite rows, read a user's rows of
 * chosen types once or as a live stream, and look one up by airable id. Deleting by type removes
 * that type for every user.
 */
package app.home2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.favorites2.FavoritesType
import kotlinx.coroutines.flow.Flow

@Dao
internal interface HomeScreenDao2 {
    /**
     * REPLACE overwrites an existing row with the same _id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favoriteEntity: HomeFavoriteEntity)

    /**
     * Room re-emits the full list on every table change. An empty types list yields an empty list.
     */
    @Query("SELECT * FROM home_screen_radios_podcasts WHERE user_id = :userId AND type IN (:types)")
    fun observeByTypes(userId: String, types: List<FavoritesType>): Flow<List<HomeFavoriteEntity>>

    @Query("SELECT * FROM home_screen_radios_podcasts WHERE user_id = :userId AND type IN (:types)")
    suspend fun loadByTypes(userId: String, types: List<FavoritesType>): List<HomeFavoriteEntity>

    /**
     * Returns null when nothing matches. Type is not filtered here.
     */
    @Query("SELECT * FROM home_screen_radios_podcasts WHERE user_id = :userId AND airable_id = :airableId")
    suspend fun findRadio(userId: String, airableId: String): HomeFavoriteEntity?

    @Query("DELETE FROM home_screen_radios_podcasts WHERE type = :type")
    suspend fun deleteByType(type: FavoritesType)
}
