/*
 * Paused playAppend state: invokeSuspend keeps the resume value, sets label's sign bit and calls
 * playAppend on owner1 with a null first argument and itself. owner and savedRoles are not set
 * here.
 */
package app.player;

import com.dravovex.streamunlimitedapi.model.ApiRoles;

// Continuation of PlaybackController.playAppend.
public final class RolesFetchState extends dk.c_2 {
    public Object result;
    public int label;
    public PlaybackController owner;
    public final PlaybackController owner1;
    public ApiRoles savedRoles;

    public RolesFetchState(PlaybackController playbackController2, bk.e_2 continuation2) {
        super(continuation2);
        this.owner1 = playbackController2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner1.playAppend(null, this);
    }
}
