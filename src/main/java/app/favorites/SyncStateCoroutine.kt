/*
 * Runs the favorites migration at most once per start. It first asks the migrator whether
 * migration is done. If not, it maps the connection state with MappedFlow variant 29 and l_2.B and
 * waits on that through l_2.C. It then migrates with the SpeakerApiClient it gets. Labels 1 to 3
 * are the resumes after isMigrated, the client wait and migrate, in that order.
 */
package app.favorites

import app.crashreport.m1_2
import speakerapi.SpeakerApiClient
import mapping.MappedFlow
import yk.f2_2

/**
 * Runs the favorites migration once, using the first speaker client that becomes available.
 */
class SyncStateCoroutine(
    @JvmField val owner: FavoritesRepository,
    continuation: bk.e_2?
) : dk.i_2(2, continuation), kk.p_2 {
    @JvmField
    var label: Int = 0

    /**
     * Each start gets a new instance, so label begins at 0.
     */
    override fun create(o: Any?, e_: bk.e_2): bk.e_2 {
        return SyncStateCoroutine(owner, e_)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as bk.e_2) as SyncStateCoroutine).invokeSuspend(xj.y_2.a)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = ck.a_2.COROUTINE_SUSPENDED
        var result = o
        val owner = this.owner
        run fetchClient@{
            // Labels 0 and 1 lead to the migrated check, label 2 skips ahead to the client it
            // carries, and label 3 ends the run.
            when (label) {
                0 -> {
                    m1_2.N1(result)
                    val migrator = owner.migrator
                    label = 1
                    result = migrator.isMigrated(this)
                    if (result === suspended) {
                        return suspended
                    }
                }
                1 -> m1_2.N1(result)
                2 -> {
                    m1_2.N1(result)
                    return@fetchClient
                }
                3 -> {
                    m1_2.N1(result)
                    return xj.y_2.a
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A true result from isMigrated ends the run without waiting for a client.
            if (result as Boolean) {
                return xj.y_2.a
            }
            val state: f2_2 = owner.connectionManager.state
            val clients = kotlin.jvm.internal.l_2.B(MappedFlow(state, 29))
            label = 2
            result = kotlin.jvm.internal.l_2.C(clients, this)
            if (result === suspended) {
                return suspended
            }
        }
        // The result, from l_2.C directly or from the resume at label 2, is used as the speaker
        // client.
        val client = result as SpeakerApiClient
        val migrator = owner.migrator
        // Label 3 is set first, so a resume after migrate suspends just ends the run.
        label = 3
        if (migrator.migrate(client, this) === suspended) {
            return suspended
        }
        return xj.y_2.a
    }
}
