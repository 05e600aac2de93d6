/*
 * Two-argument suspend lambda that logs each auth uid it is given. invoke builds a fresh copy
 * through create, binds the value to it, runs its body at once and always returns Unit.
 */
package com.dravovex.connect.remotestorage;

import helpers.ResultHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import logging.Logger;
import app.text.HashUtils;

public final class AuthStateLogger extends SuspendLambda implements Function2 {
   public Object authUid;

   public AuthStateLogger(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each call gets its own instance, so the uid kept in authUid is not shared between calls.
      AuthStateLogger logger = new AuthStateLogger(2, completion);
      logger.authUid = value;
      return logger;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The value is cast to String before create, so a non-String argument throws
      // ClassCastException here.
      AuthStateLogger logger = (AuthStateLogger)this.create((String)value, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The body's return value is dropped, because invoke returns Unit whatever happens.
      logger.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown here, before anything is logged.
      ResultHelpers.throwOnFailure(result);
      String uid = (String)this.authUid;
      Logger.INSTANCE.info(HashUtils.concat("Firebase Auth changed ", uid));
      return Unit.INSTANCE;
   }
}
