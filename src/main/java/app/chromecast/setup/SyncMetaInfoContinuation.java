/*
 * Continuation for SpeakerMetaInfoSaver.syncSpeakerMetaInfo. When resumed it keeps the passed
 * result, marks resumeState, and calls syncSpeakerMetaInfo again with itself as the only argument,
 * returning what that call returns.
 */
package app.chromecast.setup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncMetaInfoContinuation extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final SpeakerMetaInfoSaver owner;

    public SyncMetaInfoContinuation(SpeakerMetaInfoSaver owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks that this continuation is being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.syncSpeakerMetaInfo(this);
    }
}
