/*
 * Suspended state of Account2.lookupAll. The browser, roles, path and fetched rows are saved as
 * locals so the lookup can go on after a suspension.
 */
package mediabrowser.rows;

import app.settings.Account2;
import com.dravovex.connect.mediabrowser.intepreter.InterpretationError;
import com.dravovex.streamunlimitedapi.model.ApiRoles;
import com.dravovex.streamunlimitedapi.model.base.ApiPath;
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows;
import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class RowsLookupContinuation extends ContinuationImpl {
    public Account2 browser;
    public ApiRoles roles;
    public ApiPath path;
    public ApiResponseGetRows rows;
    public Object result;
    public int state;
    public final Account2 outer;

    public RowsLookupContinuation(final Account2 outer, final Continuation2 continuation2) {
        super(continuation2);
        this.outer = outer;
    }

    /**
     * Declares InterpretationError.InvalidData so that this exception can pass from the resumed
     * lookupAll to whoever resumes this continuation.
     */
    @Override
    public final Object invokeSuspend(final Object result) throws InterpretationError.InvalidData {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // The sign bit just set on state can be tested by lookupAll to tell a resumption from a
        // fresh call with these null arguments.
        return this.outer.lookupAll(null, null, null, this);
    }
}
