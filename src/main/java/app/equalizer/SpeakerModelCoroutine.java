/*
 * Maps a possibly null SpeakerDevice to a DspInfoEditor built from the device's model value, or to
 * null when no device is given. create stores the incoming device in speaker before invokeSuspend
 * reads it.
 */
package app.equalizer;

import app.coro.Continuation;
import ck.CoroutineSingletons;
import app.crashreport.CommonUtils;
import xj.Unit;
import app.speaker5.SpeakerDevice;

public final class SpeakerModelCoroutine extends dk.SuspendLambda implements kk.Function2 {
    public Object speaker;

    /**
     * The arity comes from the caller; create always passes 2.
     */
    public SpeakerModelCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SpeakerModelCoroutine coroutine$speakerModel$1 = new SpeakerModelCoroutine(2, continuation);
        // Stores the device on the new instance so invokeSuspend can read it; invoke passes a
        // SpeakerDevice here.
        coroutine$speakerModel$1.speaker = obj;
        return coroutine$speakerModel$1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerModelCoroutine) create((SpeakerDevice) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);
        SpeakerDevice device = (SpeakerDevice) speaker;
        // A null device yields null instead of an editor, e.g. when no speaker is present.
        return device != null ? new DspInfoEditor(device.model.getModel()) : null;
    }
}
