/*
 * Runs one fixed action on a single untyped value, chosen by caseId: rethrow it, pass it with a
 * fixed message to nn.d_2.a, cast and return it, or use it as a flow collector and emit
 * DISCONNECTED. Most cases return Unit, while cases 4, 6 and the default return the value cast to
 * the expected type.
 */
package app.gatt

import app.discovery.ConnectedState
import app.state.EqProfileItem
import kotlinx.coroutines.flow.FlowCollector

suspend fun ErrorLoggingCoroutine(caseId: Int, value: Any?): Any? {
    when (caseId) {
        0 -> {
            // The value must be an Exception here, otherwise the cast throws ClassCastException
            // instead.
            throw value as Exception
        }

        1 -> {
            nn.d_2.a.d(value as Throwable, "Strange exception")
            return Unit;
        }

        2 -> {
            nn.d_2.a.d(value as Throwable, "Strange exception")
            return Unit;
        }

        3 -> {
            nn.d_2.a.n(value as Throwable, "Strange exception")
            return Unit;
        }

        4 -> {
            // A value of the wrong type throws ClassCastException rather than returning.
            return value as EqProfileItem;
        }

        5 -> {
            nn.d_2.a.d(value as Throwable, "Failure while syncing custom radio stations")
            return Unit;
        }

        6 -> {
            return value as List<*>;
        }

        7 -> {
            nn.d_2.a.n(value as Throwable, "Fail during observicg wifi networks")
            return Unit;
        }

        8 -> {
            // Case 8 gets a collector, not a throwable, so only the message is passed before
            // emitting.
            nn.d_2.a.l(
                "Failure on connecting to network"
            )
            (value as FlowCollector<ConnectedState>).emit(ConnectedState.DISCONNECTED)
            return Unit;
        }

        9 -> {
            nn.d_2.a.d(value as Throwable, "Queue size binding")
            return Unit;
        }

        10 -> {
            nn.d_2.a.d(value as Throwable, "PlayerBinder musicQuality observing failed")
            return Unit;
        }

        else -> {
            // Any unlisted id, including negatives, ends here; the list cast checks the type but
            // not the element type.
            return value as List<*>;
        }
    }
}
