package app.sync;

import app.crashreport.ResultKt;
import app.settings2.VolumeState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import logging.Logger;
import speakervolume.VolumeControlState;
import tokens.Token;
import com.dravovex.connect.R;

/**
 * Combines a VolumeState, a Token, a view id and a group flag into a VolumeControlState, and logs
 * the inputs at debug level first. It never suspends. A null state gives the defaults loudness 0,
 * step 1, not muted and no limit.
 */
public final class VolumeUpdateLambda extends SuspendLambda implements Function5 {
    public VolumeState state;
    public Token info;
    /**
     * A view id, compared only against R.id.main_bottom_remote.
     */
    public int level;
    public boolean grouped;

    public VolumeUpdateLambda(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        VolumeState state = (VolumeState) obj;
        Token info = (Token) obj2;
        int level = ((Number) obj3).intValue();
        boolean grouped = (Boolean) obj4;
        Continuation continuation = (Continuation) obj5;
        // The values are placed on a fresh instance of arity five, so concurrent calls do not
        // share fields.
        VolumeUpdateLambda lambda = new VolumeUpdateLambda(5, continuation);
        lambda.state = state;
        lambda.info = info;
        lambda.level = level;
        lambda.grouped = grouped;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        VolumeState state = this.state;
        Token info = this.info;
        int level = this.level;
        boolean grouped = this.grouped;
        Logger logger = Logger.INSTANCE;
        boolean mute = false;
        // This is true only when level equals the main_bottom_remote id. The same comparison is
        // repeated for the constructor below.
        boolean isBottomRemote = level == R.id.main_bottom_remote;
        logger.debug("VOLUME UPDATE state -> new " + state + " " + info + " " + isBottomRemote + " group: " + grouped);
        // For example, with a null state, a level other than main_bottom_remote and grouped true,
        // the result is VolumeControlState(info, false, 0, 1, false, null, true). The step is
        // truncated to int, and the limit is boxed only when volumeLimited is set.
        return new VolumeControlState(info, level == R.id.main_bottom_remote, state != null ? state.loudness : 0, state != null ? (int) state.step : 1, state != null && state.mute ? true : mute, state != null && state.volumeLimited ? new Integer(state.volumeLimit) : null, grouped);
    }
}
