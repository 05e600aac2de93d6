/*
 * Callback pair for token events: each method reports whether this listener handled the failure or
 * the TokenInfo it was given.
 */
package app.token;

import app.token.model.TokenInfo;

public interface TokenStateListener {
    boolean handleFailure(Exception exception);

    boolean handleToken(TokenInfo tokenInfo);
}
