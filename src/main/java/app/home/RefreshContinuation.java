/*
 * Holds the suspended state of HomeConfigRepository.refreshItem. The L$, Z$ and I$ fields keep its
 * locals, and invokeSuspend re-enters refreshItem with this object.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import rows.RadioPodcastData;

public final class RefreshContinuation extends ContinuationImpl {
    public HomeConfigRepository L$0;
    public String L$1;
    public RadioPodcastData L$2;
    public boolean Z$0;
    public int I$0;
    public int label;
    public Object result;
    public final HomeConfigRepository this$0;

    public RefreshContinuation(HomeConfigRepository homeConfigRepository, Continuation continuation2) {
        super(continuation2);
        this.this$0 = homeConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume while the label's other bits stay
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshItem(null, null, 0, false, this);
    }
}
