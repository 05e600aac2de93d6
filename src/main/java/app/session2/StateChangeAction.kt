/*
 * Builds deferred calls to the manager handler's begin or end for one SessionRecord.
 * SessionStateHandler runs the begin variant inline while the manager is flagged busy.
 */
package app.session2

internal abstract class StateChangeAction : Function0<Unit> {

    companion object {
        fun beginSession(manager: SessionManager, session: SessionRecord) =
                object : StateChangeAction() {
                    override fun invoke() = manager.handler.begin(session)
                }
        fun endSession(manager: SessionManager, session: SessionRecord) =
                object : StateChangeAction() {
                    override fun invoke() = manager.handler.end(session)
                }
    }

}
