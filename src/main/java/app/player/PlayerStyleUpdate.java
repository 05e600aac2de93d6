/*
 * Moves the activity's MotionLayout root to the layout state that matches a new MiniPlayerMode.
 * create binds the mode to a fresh instance for the same PlayerUiController, and invoke runs that
 * instance at once. invokeSuspend logs the mode, maps it to a state id and calls
 * transitionToState. FULLSCREEN is the exception: it leaves the layout where it is. For example,
 * MICRO maps to the minimized state and REMOTE_ONLY to remoteTabNoPlayer.
 */
package app.player;

import com.dravovex.connect.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import logging.Logger;
import miniplayer.MiniPlayerMode;

public final class PlayerStyleUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final PlayerUiController owner;

    public PlayerStyleUpdate(PlayerUiController playerUiController2, Continuation continuation2) {
        super(2, continuation2);
        this.owner = playerUiController2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        PlayerStyleUpdate playerStyleUpdate = new PlayerStyleUpdate(this.owner, continuation2);
        playerStyleUpdate.state = obj;
        return playerStyleUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerStyleUpdate playerStyleUpdate = (PlayerStyleUpdate) create((MiniPlayerMode) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playerStyleUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MiniPlayerMode playerStyle = (MiniPlayerMode) this.state;
        Object[] objArr = {playerStyle};
        Logger logger = Logger.INSTANCE;
        logger.logFormatted("Updating Player style %s", objArr);
        PlayerUiController playerUiController = this.owner;
        // MotionLayout state to move to; fullscreen has none.
        int stateId;
        // The micro player is the minimized state and the midsize one the remote tab's.
        switch (playerStyle) {
            case NONE:
                stateId = R.id.no_player;
                break;
            case MICRO:
                stateId = R.id.minimized;
                break;
            case MIDSIZE:
                stateId = R.id.remoteTab;
                break;
            case REMOTE_ONLY:
                stateId = R.id.remoteTabNoPlayer;
                break;
            case FULLSCREEN:
                // This 0 is never used, because the check below skips the transition for
                // FULLSCREEN. The assignment only keeps stateId definitely assigned.
                stateId = 0;
                break;
            default:
                // Reached only when the enum has a constant that is not listed here, so the code
                // throws instead of moving to an unknown state.
                throw new NoWhenBranchMatchedException();
        }
        if (playerStyle != MiniPlayerMode.FULLSCREEN) {
            // Progress is logged before the move, so the log shows where the transition started.
            logger.log("Player moving progress= " + playerUiController.getActivityRoot().getProgress());
            try {
                playerUiController.getActivityRoot().transitionToState(stateId);
            } catch (Exception e) {
                Logger.INSTANCE.logError(e, "Reaaly weired issue with MotionLayout states. Try updatePlayerUI later");
                // The error is logged and then rethrown, so a failed transition still ends this
                // run with that exception.
                throw e;
            }
        }
        return Unit.INSTANCE;
    }
}
