package app.localization

import androidx.work.await
import com.dravovex.connect.App
import i3.a_2
import l.j_2
import app.db.b0_2
import app.db.m_2
import z5.i_2

class WorkPruneCoroutine(
    private val app: App
) {
    /**
     * Cancels the tagged work whose state is 1, then prunes finished work and
     * waits for the prune operation to complete.
     */
    suspend operator fun invoke(): Any {
        val workManager = b0_2.b(app)

        // getWorkInfosByTag(...)
        val workInfosRequest = a_2(workManager)
        // Runs on workManager.d.a; the list is then awaited through the request's b field.
        workManager.d.a.execute(workInfosRequest)
        val workInfos = (workInfosRequest.b as i_2<List<o5.b0_2>>).await()

        // Only entries whose b is 1 are cancelled, each by its a.
        workInfos
            .filter { it.b == 1 }
            .forEach { status ->
                workManager.d.a(y5.b_2(workManager, status.a))
            }

        // pruneWork(...)
        val pruneRequest = j_2(workManager)
        // Pruning is handed over after all cancel requests are submitted.
        workManager.d.a(pruneRequest)
        val finishedPruneOp = pruneRequest.c as m_2
        return finishedPruneOp.await()
    }
}
