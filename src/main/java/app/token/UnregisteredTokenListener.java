/*
 * Completes a TaskCompletionSource with the TokenInfo's id when the token's status is
 * UNREGISTERED, REGISTERED or REGISTER_ERROR; it never handles failures.
 */
package app.token;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.token.model.TokenInfo;
import app.token.model.TokenStatus;

public final class UnregisteredTokenListener implements TokenStateListener {
    public final TaskCompletionSource taskSource;

    public UnregisteredTokenListener(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final boolean handleFailure(Exception exception) {
        // Returns false without touching the task, so failures are left to other listeners.
        return false;
    }

    @Override
    public final boolean handleToken(TokenInfo tokenInfo) {
        TokenStatus unregistered = TokenStatus.UNREGISTERED;
        TokenStatus status = tokenInfo.status;
        // Any other status returns false and leaves the task pending for a later event.
        boolean settable = (status == unregistered || status == TokenStatus.REGISTERED || status == TokenStatus.REGISTER_ERROR);
        if (!settable) {
            return false;
        }
        // trySetResult ignores repeat completions, so a second matching token does not throw and
        // the first id stays as the result.
        taskSource.trySetResult(tokenInfo.id);
        return true;
    }
}
