package app.player;

import com.dravovex.connect.R;

import kotlin.NoWhenBranchMatchedException;
import logging.Logger;
import style.PlayerStyle;

public final class PlayerStyleUpdate extends dk.i_2 implements kk.p_2 {
    public Object state;
    public final PlayerUiController owner;

    public PlayerStyleUpdate(PlayerUiController playerUiController2, bk.e_2 continuation2) {
        super(2, continuation2);
        this.owner = playerUiController2;
    }

    @Override
    public final bk.e_2 create(Object obj, bk.e_2 continuation2) {
        PlayerStyleUpdate playerStyleUpdate = new PlayerStyleUpdate(this.owner, continuation2);
        playerStyleUpdate.state = obj;
        return playerStyleUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the same owner and runs it at once; the
        // result is always unit.
        PlayerStyleUpdate playerStyleUpdate = (PlayerStyleUpdate) create((PlayerStyle) obj, (bk.e_2) obj2);
        xj.y_2 unit = xj.y_2.a;
        playerStyleUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ck.a_2 coroutineSingletons = ck.a_2.COROUTINE_SUSPENDED;
        ia.m1_2.N1(obj);
        PlayerStyle playerStyle = (PlayerStyle) this.state;
        Object[] objArr = {playerStyle};
        Logger logger = Logger.INSTANCE;
        logger.logFormatted("Updating Player style %s", objArr);
        PlayerUiController playerUiController = this.owner;
        // MotionLayout state to move to; fullscreen has none.
        int stateId;
        // Case numbers follow PlayerStyle declaration order; reordering its constants changes the
        // target state, and an ordinal above 4 throws.
        switch (playerStyle.ordinal()) {
            case 0:
                stateId = R.id.no_player;
                break;
            case 1:
                stateId = R.id.minimized;
                break;
            case 2:
                stateId = R.id.remoteTab;
                break;
            case 3:
                stateId = R.id.remoteTabNoPlayer;
                break;
            case 4:
                stateId = 0;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // FULLSCREEN skips the transition entirely, so whatever stateId it mapped to is never
        // used.
        if (playerStyle != PlayerStyle.FULLSCREEN) {
            logger.log("Player moving progress= " + playerUiController.getActivityRoot().getProgress());
            try {
                playerUiController.getActivityRoot().G(stateId);
            } catch (Exception e) {
                Logger.INSTANCE.logError(e, "Reaaly weired issue with MotionLayout states. Try updatePlayerUI later");
                // Rethrown after logging, so the failure still reaches the caller.
                throw e;
            }
        }
        return xj.y_2.a;
    }
}
