package app.auth;

import app.session2.SessionStateMachine;

public abstract class SessionProvider {
  /**
   * Each subclass supplies its own SessionStateMachine.
   */
  public abstract SessionStateMachine getSession();
}
