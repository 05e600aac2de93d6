package app.player;

import logging.Logger;
import app.text.HashUtils;

public final class PlayerTimeUpdate extends dk.i_2 implements kk.p_2 {
    public int time;
    public final PlayerUiController owner;

    public PlayerTimeUpdate(PlayerUiController playerUiController2, bk.e_2 continuation2) {
        super(2, continuation2);
        this.owner = playerUiController2;
    }

    @Override
    public final bk.e_2 create(Object obj, bk.e_2 continuation2) {
        PlayerTimeUpdate playerTimeUpdate = new PlayerTimeUpdate(this.owner, continuation2);
        // Narrowed with intValue: a Double 12.9 becomes 12, and a non-Number throws
        // ClassCastException.
        playerTimeUpdate.time = ((Number) obj).intValue();
        return playerTimeUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxed and reboxed so create always receives an Integer, whatever Number subtype
        // arrived.
        int intValue = ((Number) obj).intValue();
        bk.e_2 continuation2 = (bk.e_2) obj2;
        PlayerTimeUpdate playerTimeUpdate = (PlayerTimeUpdate) create(Integer.valueOf(intValue), continuation2);
        xj.y_2 unit = xj.y_2.a;
        playerTimeUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ck.a_2 coroutineSingletons = ck.a_2.COROUTINE_SUSPENDED;
        ia.m1_2.N1(obj);
        int i = this.time;
        Logger.INSTANCE.log(HashUtils.concat("new time ", i));
        PlayerUiController.updateProgress(this.owner, i);
        return xj.y_2.a;
    }
}
