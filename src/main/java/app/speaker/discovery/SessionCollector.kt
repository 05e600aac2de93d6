package app.speaker.discovery

import app.speaker.state.ActionHandler

/**
 * Collects the session flow and dispatches each session to [ActionHandler].
 */
class SessionCollector(private val scope: ScanScope) {
	/**
	 * Suspends until the scan flow completes; every emitted session goes to ActionHandler.
	 */
	suspend fun collect() {
		scope.scanFlow.collect(ActionHandler(scope, 3))
	}
}
