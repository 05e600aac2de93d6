/*
 * Carries the suspended state of the static EqFormatFetcher.fetchEqFormat. It holds no owner
 * reference, and on resumption it re-enters that function with a null first argument and this
 * object.
 */
package app.equalizer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EqualizerSettingsContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EqFormatFetcher.fetchEqFormat(null, this);
    }

    public EqualizerSettingsContinuation(Continuation continuation) {
        super(continuation);
    }
}
