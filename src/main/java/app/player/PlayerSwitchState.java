/*
 * Holds a paused enqueueItem call: invokeSuspend stores the resume value, sets label's sign bit
 * and calls enqueueItem with a null item and itself. The three saved slots are not touched here.
 */
package app.player;

// Continuation of PlaybackController.enqueueItem.
public final class PlayerSwitchState extends dk.c_2 {
    public Object savedFirst;
    public Object savedSecond;
    public int savedIndex;
    public Object result;
    public int label;
    public final PlaybackController owner;

    public PlayerSwitchState(PlaybackController playbackController2, bk.e_2 continuation2) {
        super(continuation2);
        this.owner = playbackController2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.enqueueItem(null, this);
    }
}
