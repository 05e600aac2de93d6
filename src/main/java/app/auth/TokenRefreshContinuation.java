/*
 * Resumption frame for SessionFlowCollector.emit. On resume it saves the incoming value, ORs the
 * sign bit into state so earlier step bits survive, and calls owner.emit(null, this).
 */
package app.auth;

import app.coro.Continuation2;

import coroutines.ContinuationImpl;

public final class TokenRefreshContinuation extends ContinuationImpl {

  public final SessionFlowCollector owner;

  public Object result;

  public int state;

  public TokenRefreshContinuation(SessionFlowCollector sessionFlowCollector, Continuation2 continuation) {
    super(continuation);
    this.owner = sessionFlowCollector;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.state |= Integer.MIN_VALUE;
    SessionFlowCollector sessionFlowCollector = this.owner;
    return sessionFlowCollector.emit(null, this);
  }
}
