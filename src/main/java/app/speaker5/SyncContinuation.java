/*
 * Continuation frame for DeviceManager.renameSpeaker, keeping a long, the manager, a
 * SpeakerDevice, a string, a SyncRequest and an int across suspension.
 */
package app.speaker5;

import app.speaker2.SyncRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public long J$0;
    public DeviceManager L$0;
    public SpeakerDevice L$1;
    public String L$2;
    public SyncRequest L$3;
    public int I$0;
    public Object result;
    public final DeviceManager this$0;
    public int label;

    public SyncContinuation(DeviceManager deviceManager, Continuation continuation) {
        super(continuation);
        this.this$0 = deviceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the sign bit makes renameSpeaker resume from label with these saved fields
        // rather than treat the call as new.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.renameSpeaker(null, null, null, this);
    }
}
