/*
 * Builds, for one user id, the flow of favorites handed to a downstream collector, with variant
 * choosing between remote storage and the local table. start makes a fresh instance that carries
 * the collector and the user id. invokeSuspend then runs a two-state machine. At label 0 it builds
 * the flow and passes it, with the collector, to l_2.A. Label 1 is the resume after that call
 * suspended. The shared repository supplies the remote storage, the DAO and the transform.
 */
package app.favorites

import com.dravovex.connect.remotestorage.RemoteStorage
import favoritesdb.FavoritesQueryCallable
import app.crashreport.m1_2
import remoteflows.RemoteFlow
import transforms.TransformFlow

/**
 * Switches to the favorites flow of the current user: variant 0 reads the remote favorites,
 * any other variant reads the locally stored ones.
 */
class FavoritesFlowLambda(
    e_: bk.e_2?,
    @JvmField val repository: FavoritesRepository,
    @JvmField val variant: Int
) : dk.i_2(3, e_), kk.q_2 {
    /**
     * State of the machine: 0 before the flow is handed over, 1 once it has been; any other value
     * makes invokeSuspend throw.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var collector: yk.j_2? = null

    /**
     * The user id this run works for, read as a nullable String; null is allowed.
     */
    @JvmField
    var value: Any? = null

    /**
     * Work runs on a new instance so this one's label, collector and value are never reused.
     * Variant 0 stays 0 and any other variant, for example 7, becomes 1.
     */
    fun start(collector: yk.j_2, value: Any?, e_: bk.e_2): Any? {
        val unit = xj.y_2.a
        val variant = this.variant
        val repository = this.repository
        when (variant) {
            0 -> {
                val lambda = FavoritesFlowLambda(e_, repository, 0)
                lambda.collector = collector
                lambda.value = value
                return lambda.invokeSuspend(unit)
            }
            else -> {
                val lambda = FavoritesFlowLambda(e_, repository, 1)
                lambda.collector = collector
                lambda.value = value
                return lambda.invokeSuspend(unit)
            }
        }
    }

    /**
     * Both branches are the same: the three arguments are cast to collector, user id and
     * continuation and passed to start.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> return start(o as yk.j_2, o1, o2 as bk.e_2)
            else -> return start(o as yk.j_2, o1, o2 as bk.e_2)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        var result: Any? = xj.y_2.a
        val variant = this.variant
        val repository = this.repository
        when (variant) {
            0 -> {
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = this.label
                // A nonzero label means this call is a resume after l_2.A suspended, so only the
                // incoming result is checked by m1_2.N1.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    m1_2.N1(o)
                } else {
                    m1_2.N1(o)
                    val collector = this.collector
                    val userId = this.value as String?
                    val remoteStorage: RemoteStorage = repository.remoteStorage
                    val remoteFavorites = RemoteFlow(remoteStorage.favorites, 8)
                    // The remote favorites are combined with the user id through KeyedFlow variant
                    // 0.
                    val pairs = KeyedFlow(remoteFavorites, userId, 0)
                    this.label = 1
                    // Returning the COROUTINE_SUSPENDED marker tells the caller to wait; label 1
                    // is already set, so the resume takes the first branch.
                    if (kotlin.jvm.internal.l_2.A(this, pairs, collector) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    m1_2.N1(o)
                } else {
                    m1_2.N1(o)
                    val collector = this.collector
                    val userId = this.value as String?
                    val favorites: yk.i_2
                    // With no user id the local query is skipped, and l_2.I is built from yj.v_2.a
                    // instead.
                    if (userId == null) {
                        favorites = kotlin.jvm.internal.l_2.I(yj.v_2.a)
                    } else {
                        val dao = repository.favoritesDao
                        // The query has one placeholder, which query.l binds to the user id at
                        // position 1. For user "u1", only rows with user_id "u1" are read.
                        val query: x4.i0_2 = oc.o_2.l(1, "SELECT * FROM favorite_radio_podcasts WHERE user_id = ?")
                        query.l(1, userId)
                        // Naming the table lets o9.b_2.U tie the callable to changes in
                        // favorite_radio_podcasts.
                        val tables = arrayOf("favorite_radio_podcasts")
                        val callable = FavoritesQueryCallable(dao, query, 0)
                        val rows: yk.l_2 = o9.b_2.U(dao.database, false, tables, callable)
                        // The rows flow is wrapped, with the repository, in TransformFlow variant
                        // 10 before it is handed on.
                        favorites = TransformFlow(rows, repository, 10)
                    }
                    this.label = 1
                    if (kotlin.jvm.internal.l_2.A(this, favorites, collector) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
