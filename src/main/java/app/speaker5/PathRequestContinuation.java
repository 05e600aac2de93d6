/*
 * Continuation frame for RowsCache.fetchRows, keeping a flag, two ints, the cache, an ApiPath and
 * an Integer across suspension with the result and label.
 */
package app.speaker5;

import com.dravovex.streamunlimitedapi.model.base.ApiPath;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PathRequestContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public RowsCache L$0;
    public ApiPath L$1;
    public Integer L$2;
    public Object result;
    public final RowsCache this$0;
    public int label;

    public PathRequestContinuation(RowsCache rowsCache, Continuation continuation) {
        super(continuation);
        this.this$0 = rowsCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, fetchRows resumes at the saved label using these fields rather
        // than the null, zero and false arguments passed here.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchRows(null, 0, 0, null, false, this);
    }
}
