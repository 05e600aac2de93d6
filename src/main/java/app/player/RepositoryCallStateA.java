/*
 * Holds a paused invoke on a MediaStateFunction: invokeSuspend stores the resume value, flags
 * label's sign bit and re-enters invoke with null and this object.
 */
package app.player;

import app.browse.MediaStateFunction;

// Continuation of MediaStateFunction.invoke.
public final class RepositoryCallStateA extends dk.c_2 {
    public Object result;
    public int label;
    public final MediaStateFunction owner;

    public RepositoryCallStateA(MediaStateFunction mediaStateFunction, bk.e_2 continuation2) {
        super(continuation2);
        this.owner = mediaStateFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
