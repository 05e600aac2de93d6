/*
 * Completes a TaskCompletionSource with a TokenResult when it receives a REGISTERED TokenInfo that
 * TokenValidator.isTokenValid rejects, which means a non-empty token expiring at least an hour
 * from now. Any other token is declined with false, and a failure is passed to the task as its
 * exception.
 */
package app.token;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.json.Logger2;
import app.token.model.TokenInfo;
import app.token.model.TokenStatus;

public final class RegisteredTokenListener implements TokenStateListener {
    public final TokenValidator validator;
    public final TaskCompletionSource taskSource;

    public RegisteredTokenListener(TokenValidator validator, TaskCompletionSource taskSource) {
        this.validator = validator;
        this.taskSource = taskSource;
    }

    @Override
    public final boolean handleFailure(Exception exception) {
        taskSource.trySetException(exception);
        return true;
    }

    @Override
    public final boolean handleToken(TokenInfo tokenInfo) {
        TokenStatus registered = TokenStatus.REGISTERED;
        // Declines with false if the status is not REGISTERED or if isTokenValid returns true,
        // that is, when the token is empty or expires within the next hour.
        if (tokenInfo.status != registered || validator.isTokenValid(tokenInfo)) {
            return false;
        }
        Logger2 builder = new Logger2(9);
        String token = tokenInfo.token;
        // A null token stops here with NullPointerException and never reaches the task.
        if (token == null) {
            throw new NullPointerException("Null token");
        }
        builder.token = token;
        builder.tokenExpirationTimestamp = tokenInfo.expirationTimestamp;
        builder.tokenCreationTimestamp = tokenInfo.creationTimestamp;
        // The name of each property still null is appended with a leading space; for example, a
        // null creation timestamp alone gives the message "Missing required properties:
        // tokenCreationTimestamp".
        StringBuilder missing = new StringBuilder();
        if (((String) builder.token) == null) {
            missing.append(" token");
        }
        if (((Long) builder.tokenExpirationTimestamp) == null) {
            missing.append(" tokenExpirationTimestamp");
        }
        if (((Long) builder.tokenCreationTimestamp) == null) {
            missing = missing.append(" tokenCreationTimestamp");
        }
        if (missing.toString().isEmpty()) {
            TokenResult result = new TokenResult((String) builder.token, (Long) builder.tokenExpirationTimestamp, (Long) builder.tokenCreationTimestamp);
            // setResult, unlike trySetResult, throws IllegalStateException if the task has already
            // completed, so a second accepted token for the same source fails here.
            taskSource.setResult(result);
            return true;
        } else {
            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
        }
    }
}
