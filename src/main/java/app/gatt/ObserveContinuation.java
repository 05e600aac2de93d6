/*
 * Keeps the suspended state of ConnectionRunner.observe and re-enters observe with this object
 * when the coroutine resumes.
 */
package app.gatt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public final ConnectionRunner owner;
    public ConnectionRunner peripheral;
    public Object result;
    public int label;

    public ObserveContinuation(ConnectionRunner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Anything observe throws, checked or not, leaves through sneakyThrow unchanged, so the
        // caller sees the original exception rather than a wrapper.
        try {
            this.result = result;
            this.label |= Integer.MIN_VALUE;
            return owner.observe(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from a method that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast makes the JVM throw the original object as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
