/*
 * Receives pairs of a favorites list and a user id and loads the stored favorites for that user.
 * It writes the received list to the database only when the two lists differ. store is a
 * three-state machine: its continuation keeps the collector, list and user id across the
 * suspension in getStoredFavorites, and label 2 is the resume after the database write.
 */
package app.favorites

import com.dravovex.connect.favorites.model.FavoriteItem
import dbtasks.DbTask
import app.favorites2.FavoriteEntity
import app.crashreport.m1_2

/**
 * Receives the remote favorites of a user and stores them locally when they differ from the stored ones.
 */
class FavoritesStoreCollector(@JvmField val repository: FavoritesRepository) : yk.j_2 {

    /**
     * Each emitted value must be a pair; it is cast and handed to store.
     */
    override fun a(o: Any?, e_: bk.e_2): Any? {
        return store(o as xj.j_2, e_)
    }

    fun store(pair: xj.j_2, e_: bk.e_2): Any? {
        // A StoreContinuation whose label has the sign bit set is reused after the bit is cleared;
        // Int.MIN_VALUE + 1 becomes 1, so its saved fields drive the resume. Any other e_ gets a
        // new continuation wrapping it.
        val continuation: StoreContinuation = run resolve@{
            if (e_ is StoreContinuation) {
                val label = e_.label
                if ((label and Int.MIN_VALUE) != 0) {
                    e_.label = label - Int.MIN_VALUE
                    return@resolve e_
                }
            }
            StoreContinuation(this, e_)
        }
        var result = continuation.result
        val suspended = ck.a_2.COROUTINE_SUSPENDED
        val done = xj.y_2.a
        val userId: String?
        val remote: List<*>
        val collector: FavoritesStoreCollector
        when (continuation.label) {
            0 -> {
                m1_2.N1(result)
                val list = pair.a as List<*>?
                userId = pair.b as String?
                if (list == null) {
                    return done
                }
                remote = list
                continuation.collector = this
                continuation.list = remote
                continuation.userId = userId
                continuation.label = 1
                result = FavoritesRepository.getStoredFavorites(repository, userId, continuation)
                if (result === suspended) {
                    return suspended
                }
                collector = this
            }
            // Resume after getStoredFavorites: the received list, user id and collector come back
            // from the continuation.
            1 -> {
                userId = continuation.userId
                remote = continuation.list as List<*>
                collector = continuation.collector
                m1_2.N1(result)
            }
            2 -> {
                m1_2.N1(result)
                return done
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Lists are compared with equals. Stored [A, B] against received [A, B] writes nothing,
        // while stored [A] leads to a write of entities for A and B.
        if ((result as List<*>?) != remote) {
            val owner = collector.repository
            val dao = owner.favoritesDao
            val entities = ArrayList<FavoriteEntity>()
            @Suppress("UNCHECKED_CAST")
            for (item in remote as Iterable<FavoriteItem>) {
                val entity = FavoritesRepository.toEntity(item, userId, owner.entityContext)
                // Items that toEntity maps to null are left out of the write.
                if (entity != null) {
                    entities.add(entity)
                }
            }
            // The saved fields are cleared before the write, so the continuation holds no list or
            // collector while it waits.
            continuation.collector = null
            continuation.list = null
            continuation.userId = null
            continuation.label = 2
            val task = DbTask(1, dao, entities)
            if (m1_2.U1(dao.database, task, continuation) === suspended) {
                return suspended
            }
        }
        return done
    }
}
