/*
 * Flow collector that accepts each emitted Unit and discards it, returning Unit at once without
 * suspending. One shared instance serves all callers.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitEmitter implements FlowCollector {
    public static final UnitEmitter instance = new UnitEmitter();

    @Override
    public final Object emit(Object obj, Continuation continuation2) {
        // A non-null value that is not a Unit makes this cast throw ClassCastException.
        Unit unit = (Unit) obj;
        return Unit.INSTANCE;
    }
}
