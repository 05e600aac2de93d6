/*
 * Emits a single null into a collector that accepts nullable values.
 */
package app.onboarding2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitNull() {
    emit(null)
}
