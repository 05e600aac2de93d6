/*
 * Paused playFromApiPath state: invokeSuspend keeps the resume value, flags label's sign bit and
 * calls playFromApiPath on owner1 with a null path. owner and savedPath are left untouched here.
 */
package app.player;

import com.dravovex.streamunlimitedapi.model.base.ApiPath;

// Continuation of PlaybackController.playFromApiPath.
public final class PlayerPathState extends dk.c_2 {
    public Object result;
    public ApiPath savedPath;
    public int label;
    public PlaybackController owner;
    public final PlaybackController owner1;

    public PlayerPathState(PlaybackController playbackController2, bk.e_2 continuation2) {
        super(continuation2);
        this.owner1 = playbackController2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner1.playFromApiPath(null, this);
    }
}
