/*
 * Keeps the local store following the remote one. The repository's user id flow goes through
 * l_2.B, then l_2.i0 with a variant-0 FavoritesFlowLambda, then l_2.y, and the result is collected
 * with a FavoritesStoreCollector. invokeSuspend has two states: 0 starts the collection and 1 is
 * its resume.
 */
package app.favorites

import app.crashreport.m1_2

/**
 * Follows the current user and keeps the local favorites in line with the remote ones.
 */
class FavoritesSyncCoroutine(
    @JvmField val repository: FavoritesRepository,
    continuation: bk.e_2?
) : dk.i_2(2, continuation), kk.p_2 {
    @JvmField
    var label: Int = 0

    /**
     * Each start gets a new instance, so label begins at 0.
     */
    override fun create(o: Any?, e_: bk.e_2): bk.e_2 {
        return FavoritesSyncCoroutine(repository, e_)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as bk.e_2) as FavoritesSyncCoroutine).invokeSuspend(xj.y_2.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = ck.a_2.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            m1_2.N1(o)
        } else {
            m1_2.N1(o)
            val repository = this.repository
            val favorites: yk.i_2 = kotlin.jvm.internal.l_2.y(
                kotlin.jvm.internal.l_2.i0(
                    kotlin.jvm.internal.l_2.B(repository.userId),
                    FavoritesFlowLambda(null, repository, 0)
                )
            )
            val collector = FavoritesStoreCollector(repository)
            this.label = 1
            // Label 1 is set before collecting, so a resume after suspension only checks the
            // result.
            if (favorites.e(collector, this) === suspended) {
                return suspended
            }
        }
        return xj.y_2.a
    }
}
