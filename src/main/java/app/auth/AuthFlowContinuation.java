/*
 * Resumption frame for SessionManager.signInWithToken. It keeps the host manager, the last resumed
 * value and a step counter, and on resume calls back into that method with itself as the
 * continuation.
 */
package app.auth;

import app.coro.Continuation2;

import coroutines.ContinuationImpl;

import functions.Function0;
import functions.Function1;

public final class AuthFlowContinuation extends ContinuationImpl {

  public final SessionManager host;

  public Object result;

  public int state;

  public Function0 callback;

  public Function1 transform;

  public SessionManager owner;

  public AuthFlowContinuation(SessionManager host, Continuation2 continuation2) {
    super(continuation2);
    this.host = host;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.state |= Integer.MIN_VALUE;
    return host.signInWithToken(null, null, null, this);
  }
}
