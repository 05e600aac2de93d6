/*
 * Hands one result from a callee to a suspended caller once, whichever side gets there first. The
 * result field starts UNDECIDED, and two methods race on it with compare-and-set through
 * RESULT_UPDATER: getOrThrow, called by the caller, and resumeWith, called by the callee. If
 * resumeWith wins, the value is stored, and getOrThrow later returns or throws it directly. If
 * getOrThrow wins, it returns COROUTINE_SUSPENDED, and the later resumeWith forwards the value to
 * delegate. Any further resume throws IllegalStateException.
 */
package app.coro;

import ck.CoroutineSingletons;

import dk.CoroutineStackFrame;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import xj.k_2;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {
    /**
     * Updater for the result field. The name string must match the field below, or newUpdater
     * fails when the class initialises.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;
    /**
     * Holds UNDECIDED, COROUTINE_SUSPENDED, RESUMED or the delivered value. It must stay volatile
     * for AtomicReferenceFieldUpdater to accept it.
     */
    private volatile Object result;

    /**
     * Lets the caller pick the starting state. Passing COROUTINE_SUSPENDED makes the first
     * resumeWith go straight to delegate.
     */
    public SafeContinuation(CoroutineSingletons coroutineSingletons, Continuation continuation) {
        this.delegate = continuation;
        this.result = coroutineSingletons;
    }

    public SafeContinuation(Continuation continuation) {
        this(CoroutineSingletons.UNDECIDED, continuation);
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        // The delegate is the caller frame only when it implements CoroutineStackFrame; otherwise
        // the chain ends with null.
        Continuation continuation = this.delegate;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public j_2 getContext() {
        return this.delegate.getContext();
    }

    public Object getOrThrow() {
        Object obj = this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        if (obj == coroutineSingletons) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
            CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
            do {
                // Winning here marks the caller as suspended, so a later resumeWith forwards the
                // value to delegate instead of parking it.
                if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, coroutineSingletons2)) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
            // The loop ended because resumeWith stored something first, so that stored value is
            // read and handled below.
            obj = this.result;
        }
        // RESUMED means the value already went to delegate, so this caller still reports
        // suspension rather than returning the value a second time.
        if (obj == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        // A stored k_2 has its field a thrown. Any other object is returned: resumeWith(42) before
        // getOrThrow leaves 42 in result, and getOrThrow returns 42.
        if (obj instanceof k_2) {
            throw sneakyThrow(((k_2) obj).a);
        }
        return obj;
    }

    @Override
    public String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    @Override
    public void resumeWith(Object obj) {
        // Re-reads result after every lost race, because the state may have moved past what the
        // inner loop expected.
        while (true) {
            Object obj2 = this.result;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
            // Early resume: the value is parked in result for getOrThrow to pick up, and delegate
            // is not called.
            if (obj2 == coroutineSingletons) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, obj)) {
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
            } else if (obj2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                // Anything other than the undecided or suspended marker means a value was already
                // delivered, so a second resume is rejected.
                throw new IllegalStateException("Already resumed");
            } else {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = RESULT_UPDATER;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.RESUMED;
                do {
                    // The switch to RESUMED must succeed before delegate is called. Of two racing
                    // resumes, only one can forward; the other sees RESUMED and throws.
                    if (atomicReferenceFieldUpdater2.compareAndSet(this, coroutineSingletons2, coroutineSingletons3)) {
                        this.delegate.resumeWith(obj);
                        return;
                    }
                } while (atomicReferenceFieldUpdater2.get(this) == coroutineSingletons2);
            }
        }
    }

    // Rethrows a stored Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the Throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
