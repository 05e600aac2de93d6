/*
 * Keeps a paused loadContextMenu call: invokeSuspend stores the resume value, flags label's sign
 * bit and calls loadContextMenu on owner1 with null and this object. owner is not set here.
 */
package app.player;

// Continuation of MediaContextMenuListener.loadContextMenu.
public final class RoomCallState extends dk.c_2 {
    public Object result;
    public int label;
    public MediaContextMenuListener owner;
    public final MediaContextMenuListener owner1;

    public RoomCallState(MediaContextMenuListener mediaContextMenuListener2, bk.e_2 continuation2) {
        super(continuation2);
        this.owner1 = mediaContextMenuListener2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner1.loadContextMenu(null, this);
    }
}
