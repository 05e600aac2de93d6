/*
 * Holds a paused playFromString call. invokeSuspend saves the resume value, flags label's sign bit
 * and calls playFromString on owner1 with three nulls and this object. owner, savedCallback and
 * savedRoles are not written here.
 */
package app.player;

import com.dravovex.streamunlimitedapi.model.ApiRoles;

// Continuation of PlaybackController.playFromString.
public final class RolesSyncState extends dk.c_2 {
    public Object result;
    public int label;
    public PlaybackController owner;
    public final PlaybackController owner1;
    public kk.l_2 savedCallback;
    public ApiRoles savedRoles;

    public RolesSyncState(PlaybackController playbackController2, bk.e_2 continuation2) {
        super(continuation2);
        this.owner1 = playbackController2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner1.playFromString(null, null, null, this);
    }
}
