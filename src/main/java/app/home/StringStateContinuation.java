/*
 * Holds the suspended state of HomeConfigRepository.reorderMusicServices. The L$, Z$ and I$ fields
 * keep its locals, and invokeSuspend re-enters that method with this object.
 */
package app.home;

import app.browser.BrowserEntry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringStateContinuation extends ContinuationImpl {
    public HomeConfigRepository L$0;
    public String L$1;
    public BrowserEntry L$2;
    public boolean Z$0;
    public int I$0;
    public int label;
    public Object result;
    public final HomeConfigRepository this$0;

    public StringStateContinuation(HomeConfigRepository homeConfigRepository, Continuation continuation2) {
        super(continuation2);
        this.this$0 = homeConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume while the label's other bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reorderMusicServices(null, null, 0, false, this);
    }
}
