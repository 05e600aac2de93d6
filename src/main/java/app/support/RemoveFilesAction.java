/*
 * Coroutine body that recursively deletes the support view model's filesDir and logs whether the
 * deletion reported success.
 */
package app.support;

import app.crashreport.ResultChecks;

import logging.Logger;

import filewalk.FileUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RemoveFilesAction extends SuspendLambda implements Function2 {
   public final SupportViewModel this$0;

   public RemoveFilesAction(SupportViewModel $receiver, Continuation completion) {
      super(2, completion);
      this.this$0 = $receiver;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      // The scope argument is not kept because the body never uses it.
      return new RemoveFilesAction(this.this$0, $completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      RemoveFilesAction action = (RemoveFilesAction) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      // The body never suspends, so invoke always returns Unit.
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultChecks.throwOnFailure($result);
      // The boolean from the recursive delete is only logged; a false result is not retried or
      // reported further.
      boolean removed = FileUtils.deleteRecursively(this.this$0.filesDir);
      Logger.INSTANCE.debug("Cleanup. Removed all files success: " + removed);
      return Unit.INSTANCE;
   }
}
