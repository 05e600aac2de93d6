/*
 * Builds, once at class initialization, a shared list of three SessionTransition entries, each
 * pairing a SessionEvent with an ordered two-element list of SessionState values.
 */
package app.auth;

import app.collections.util.AppHelpers;

import app.session2.SessionTransition;

import java.util.List;

public abstract class LoginTransitions {
  public static final List transitions;

  static {
    SessionState[] loginStates = new SessionState[2];
    // INACTIVE and ACTIVE are held in locals because each appears in two transitions, with their
    // order swapped between LOGIN and LOGOUT.
    SessionState inactive = SessionState.INACTIVE;
    loginStates[0] = inactive;
    SessionState active = SessionState.ACTIVE;
    loginStates[1] = active;
    List loginList = AppHelpers.listOf(loginStates);
    SessionTransition login = new SessionTransition(SessionEvent.LOGIN, loginList);
    SessionState[] logoutStates = new SessionState[2];
    logoutStates[0] = active;
    logoutStates[1] = inactive;
    List logoutList = AppHelpers.listOf(logoutStates);
    SessionTransition logout = new SessionTransition(SessionEvent.LOGOUT, logoutList);
    SessionState[] forgetStates = new SessionState[2];
    forgetStates[0] = active;
    SessionEvent logoutAndForget = SessionEvent.LOGOUT_AND_FORGET;
    SessionState forgotten = SessionState.FORGOTTEN;
    forgetStates[1] = forgotten;
    List forgetList = AppHelpers.listOf(forgetStates);
    SessionTransition forget = new SessionTransition(logoutAndForget, forgetList);
    // The resulting order is LOGIN, LOGOUT, LOGOUT_AND_FORGET, and FORGOTTEN appears only as the
    // second state of LOGOUT_AND_FORGET.
    SessionTransition[] allTransitions = new SessionTransition[3];
    allTransitions[0] = login;
    allTransitions[1] = logout;
    allTransitions[2] = forget;
    List list = AppHelpers.listOf(allTransitions);
    transitions = list;
  }
}
