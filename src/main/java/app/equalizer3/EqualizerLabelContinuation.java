/*
 * Carries the suspended state of EqualizerSettingsManager.restoreDspSettings and keeps only the
 * resume point and the last delivered value. On resumption, invokeSuspend re-enters
 * restoreDspSettings with this object.
 */
package app.equalizer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EqualizerLabelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EqualizerSettingsManager manager;

    public EqualizerLabelContinuation(EqualizerSettingsManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.restoreDspSettings(this);
    }
}
