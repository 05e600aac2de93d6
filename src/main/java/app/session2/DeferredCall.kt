/*
 * Wraps either a session-handler call or a speaker acceptance as a no-argument function object, so
 * the work can be built now and run later by whoever invokes it.
 */
package app.session2

import app.multiroom.AvailableSpeaker

internal abstract class DeferredCall : Function0<Unit> {

    companion object {
        fun acceptConnectionAttempt(manager: SessionManager, sessionId: String) =
                object : DeferredCall() {
                    // Reads manager.handler when invoked, not when created, so a handler swapped
                    // in between receives the call.
                    override fun invoke() = manager.handler.handle(sessionId)
                }
        fun acceptSpeakerConnection(acceptor: (AvailableSpeaker) -> Unit, speaker: AvailableSpeaker) =
                object : DeferredCall() {
                    override fun invoke() = acceptor(speaker)
                }
    }

}
