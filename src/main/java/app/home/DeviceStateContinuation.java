/*
 * Holds the suspended state of InputSourceUpdater.updateInputSources. The saved locals live in the
 * L$, Z$ and I$ fields, and invokeSuspend re-enters that method with this object as its
 * continuation.
 */
package app.home;

import com.dravovex.streamunlimitedapi.model.DeviceModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import rows.FavoriteRow;

public final class DeviceStateContinuation extends ContinuationImpl {
    public InputSourceUpdater L$0;
    public DeviceModel L$1;
    public FavoriteRow L$2;
    public boolean Z$0;
    public int I$0;
    public int label;
    public Object result;
    public final InputSourceUpdater this$0;

    public DeviceStateContinuation(InputSourceUpdater inputSourceUpdater, Continuation continuation2) {
        super(continuation2);
        this.this$0 = inputSourceUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set so that the call counts as a resume; the lower bits are
        // left unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateInputSources(null, null, 0, false, this);
    }
}
