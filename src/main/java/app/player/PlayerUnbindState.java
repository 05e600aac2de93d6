/*
 * Paused emit state for a SwitchingFlowCollector: invokeSuspend keeps the resume value, flags the
 * sign bit of label and calls emit again with a null value and this object.
 */
package app.player;

import app.connect.flow.SwitchingFlowCollector;

// Continuation of SwitchingFlowCollector.emit.
public final class PlayerUnbindState extends dk.c_2 {
    public Object result;
    public int label;
    public final SwitchingFlowCollector owner;

    public PlayerUnbindState(SwitchingFlowCollector switchingFlowCollector, bk.e_2 continuation2) {
        super(continuation2);
        this.owner = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
