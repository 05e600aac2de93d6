/*
 * Keeps a paused playItem call: invokeSuspend stores the resume value, sets label's sign bit and
 * calls playItem on owner1 with a null item and this object.
 */
package app.player;

// Continuation of PlaybackController.playItem.
public final class PlayerRefreshState extends dk.c_2 {
    public Object result;
    public int label;
    public final PlaybackController owner1;

    public PlayerRefreshState(PlaybackController playbackController2, bk.e_2 continuation2) {
        super(continuation2);
        this.owner1 = playbackController2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner1.playItem(null, this);
    }
}
