/*
 * Saved state for one suspended run of SpeakerSettings.readMacAddress, resumed by passing itself
 * back into that method.
 */
package app.speaker;

import app.coro.Continuation;

import dk.ContinuationImpl;

public final class SpeakerSettingsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SpeakerSettings this$0;

    public SpeakerSettingsContinuation(SpeakerSettings speakerSettings, Continuation continuation) {
        super(continuation);
        this.this$0 = speakerSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result and label are kept on this object, which is passed back to readMacAddress.
        this.result = obj;
        // OR-ing in the top bit flags label while leaving its lower bits untouched.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readMacAddress(this);
    }
}
