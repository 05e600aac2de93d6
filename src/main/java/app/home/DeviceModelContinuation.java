/*
 * Holds the suspended state of InputSourceUpdater.removeInputSource. The saved locals live in the
 * L$ and Z$ fields, and invokeSuspend re-enters that method with this object as its continuation.
 */
package app.home;

import com.dravovex.streamunlimitedapi.model.DeviceModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import rows.FavoriteRow;

public final class DeviceModelContinuation extends ContinuationImpl {
    public boolean Z$0;
    public InputSourceUpdater L$0;
    public DeviceModel L$1;
    public FavoriteRow L$2;
    public int label;
    public Object result;
    public final InputSourceUpdater this$0;

    public DeviceModelContinuation(InputSourceUpdater inputSourceUpdater, Continuation continuation2) {
        super(continuation2);
        this.this$0 = inputSourceUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resume of the saved frame and keeps
        // the label's other bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeInputSource(null, null, false, this);
    }
}
