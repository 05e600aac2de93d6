/*
 * Resume point for ProfileCollector.emitProfile: each resume stores the result, flags label and
 * calls emitProfile again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile;
import app.speaker5.SpeakerDevice;

public final class SpeakerRepoContinuation extends dk.ContinuationImpl {
    /**
     * The repository, profile, speaker and profileName slots are kept with the suspended call;
     * this class declares them but never assigns them.
     */
    public ProfileCollector repository;
    public EqProfile profile;
    public SpeakerDevice speaker;
    public String profileName;
    public Object result;
    public int label;
    public final ProfileCollector owner;

    public SpeakerRepoContinuation(ProfileCollector repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit added without changing the low bits, so 2 becomes 0x80000002.
        this.label = label | 0x80000000;
        return owner.emitProfile(null, this);
    }
}
