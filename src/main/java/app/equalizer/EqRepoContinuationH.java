/*
 * Resume point for EqProfileRepository.applyDspState: each resume stores the result, flags label
 * and calls applyDspState again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.state.EqProfileItem;

public final class EqRepoContinuationH extends dk.ContinuationImpl {
    public EqProfileRepository repository;
    public final EqProfileRepository owner;
    public Object result;
    public int label;
    /**
     * Slot for an EqProfileItem carried with the suspended call; this class declares it but never
     * assigns it.
     */
    public EqProfileItem uiState;

    public EqRepoContinuationH(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit ORed in; label 3 becomes 0x80000003.
        this.label = label | 0x80000000;
        return owner.applyDspState(null, this);
    }
}
