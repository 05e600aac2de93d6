/*
 * Reacts to each authentication flag from a flow. create binds the flag to a fresh instance, and
 * invoke runs that instance's body once, straight through. The body logs the flag and, when it is
 * false, asks the shared SessionManager to log out every active user.
 */
package app.auth;

import app.coro.Continuation2;

import app.crashreport.CoreUtils;

import base.Unit;

import coroutines.SuspendLambda;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import logging.Logger;

public final class AuthStateCollector extends SuspendLambda implements Function2 {

  public boolean authenticated;

  public final SessionManager session;

  public AuthStateCollector(SessionManager sessionManager, Continuation2 continuation) {
    super(2, continuation);
    this.session = sessionManager;
  }

  @Override
  public final Continuation2 create(Object obj, Continuation2 continuation) {
    AuthStateCollector authStateCollector = new AuthStateCollector(this.session, continuation);
    // Unboxing here means a null flag fails with NullPointerException before any logging.
    authStateCollector.authenticated = ((Boolean) obj).booleanValue();
    return authStateCollector;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    AuthStateCollector authStateCollector = (AuthStateCollector) create((Boolean) obj, (Continuation2) obj2);
    Unit result = Unit.INSTANCE;
    Unit unit = Unit.INSTANCE;
    // The body never suspends, so its return value is dropped and invoke reports Unit instead.
    authStateCollector.invokeSuspend(unit);
    return result;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    CoreUtils.throwOnFailure(obj);
    boolean isAuthenticated = this.authenticated;

    String str = "Current user is authenticated " + isAuthenticated;
    Logger.INSTANCE.log(str);
    // Only false triggers sign-out, and each repeated false calls logoutAllActiveUsers again.
    if (!isAuthenticated) {
      SessionManager sessionManager = this.session;
      sessionManager.logoutAllActiveUsers();
    }
    Unit unit = Unit.INSTANCE;
    return unit;
  }
}
