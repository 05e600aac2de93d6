package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the locals of syncCountryCode across suspension; the sign bit in label marks a resume.
 */
public final class ConnectContinuation extends ContinuationImpl {
    public CountryCodeSyncer L$0;
    public String L$1;
    public Object result;
    public int label;
    public final CountryCodeSyncer this$0;

    public ConnectContinuation(CountryCodeSyncer countryCodeSyncer, Continuation continuation2) {
        super(continuation2);
        this.this$0 = countryCodeSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncCountryCode(this);
    }
}
