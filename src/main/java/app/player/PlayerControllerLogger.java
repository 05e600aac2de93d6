/*
 * Logs each player controller value it receives. create puts the value into a new instance, invoke
 * builds that instance and runs invokeSuspend on it at once with the unit value, and invokeSuspend
 * writes the Optional to the log.
 */
package app.player;

import java.util.Optional;

import logging.Logger;

public final class PlayerControllerLogger extends dk.i_2 implements kk.p_2 {
    public Object controllerState;

    @Override
    public final bk.e_2 create(Object obj, bk.e_2 continuation2) {
        PlayerControllerLogger playerControllerLogger = new PlayerControllerLogger(2, continuation2);
        playerControllerLogger.controllerState = obj;
        return playerControllerLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an Optional, and anything else fails this cast with a
        // ClassCastException.
        PlayerControllerLogger playerControllerLogger = (PlayerControllerLogger) create((Optional) obj, (bk.e_2) obj2);
        xj.y_2 unit = xj.y_2.a;
        playerControllerLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ck.a_2 coroutineSingletons = ck.a_2.COROUTINE_SUSPENDED;
        ia.m1_2.N1(obj);
        Optional optional = (Optional) this.controllerState;
        // Optional.toString gives Optional.empty when no controller is present, and the wrapped
        // value in brackets when one is.
        Logger.INSTANCE.log("playerController " + optional);
        return xj.y_2.a;
    }

    public PlayerControllerLogger(int i, bk.e_2 continuation2) {
        super(i, continuation2);
    }
}
