/*
 * Holds the suspended state of HomeConfigRepository.updateServices, keeping a string and a list in
 * the L$ fields. invokeSuspend re-enters updateServices with this object.
 */
package app.home;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadListContinuation extends ContinuationImpl {
    public HomeConfigRepository L$0;
    public String L$1;
    public List L$2;
    public Object result;
    public int label;
    public final HomeConfigRepository this$0;

    public LoadListContinuation(HomeConfigRepository homeConfigRepository, Continuation continuation2) {
        super(continuation2);
        this.this$0 = homeConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit that marks a resume and keeps label's other
        // bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateServices(null, null, this);
    }
}
