/*
 * Contract for a value source: a Flow to collect, a current value, and suspending emit and
 * awaitNext.
 */
package app.stream;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface StreamSource {
    Flow getFlow();

    Object emit(Object obj, Continuation continuation);

    Object awaitNext(Continuation continuation);

    Object getValue();
}
