/*
 * Suspended state of Account2.getRows. The fetched rows and a key are saved so the method can
 * continue with them after suspending.
 */
package mediabrowser.rows;

import app.settings.Account2;
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows;
import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class RowsContinuation extends ContinuationImpl {
    public ApiResponseGetRows rows;
    public String key;
    public Object result;
    public int state;
    public final Account2 browser;

    public RowsContinuation(final Account2 browser, final Continuation2 continuation2) {
        super(continuation2);
        this.browser = browser;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Stores the resume value, sets the sign bit of state and re-enters getRows through
        // browser with null arguments and itself.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.browser.getRows(null, null, this);
    }
}
