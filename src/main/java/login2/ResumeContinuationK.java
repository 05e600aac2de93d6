/*
 * Continuation for MediaStateFunction.invoke: on resume it stores the result, marks labelState and
 * calls invoke again with itself, so invoke can read result and labelState to carry on.
 */
package login2;

import coroutines.Continuation;

import coroutinesinternal.ContinuationImpl;

import app.browse.MediaStateFunction;

public final class ResumeContinuationK extends ContinuationImpl {
    public final MediaStateFunction owner;
    public Object result;
    public int labelState;

    public ResumeContinuationK(MediaStateFunction mediaStateFunction, Continuation continuation) {
        super(continuation);
        this.owner = mediaStateFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the suspend function that it is being resumed
        this.labelState |= 0x80000000;
        return this.owner.invoke(null, this);
    }
}
