/*
 * Carries the suspended state of EqualizerSettingsManager.getEqFormatDescriptor, saving a manager
 * reference and a descriptor so that they survive a suspension. On resumption, invokeSuspend
 * re-enters that method with this object.
 */
package app.equalizer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EqualizerOwnerContinuation extends ContinuationImpl {
    public EqualizerSettingsManager savedManager;
    public EqualizerDescriptor descriptor;
    public Object result;
    public int label;
    public final EqualizerSettingsManager manager;

    public EqualizerOwnerContinuation(EqualizerSettingsManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.getEqFormatDescriptor(this);
    }
}
