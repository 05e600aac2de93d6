/*
 * Suspend lambda that receives a List and hands it to the captured fragment's preferencesAdapter
 * through submitList. create makes a fresh instance bound to the same fragment and stores the list
 * argument in items. invoke then runs that instance's body at once.
 */
package app.library;

import kotlin.ResultKt;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ListSaveLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object items;
   public final SecondLevelPreferencesFragment fragment;

   public ListSaveLambda(SecondLevelPreferencesFragment $receiver, Continuation completion) {
      super(2, completion);
      this.fragment = $receiver;
   }

   @Override
   public final Continuation create(Object items, Continuation $completion) {
      ListSaveLambda lambda = new ListSaveLambda(this.fragment, $completion);
      lambda.items = items;
      return lambda;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The body never suspends, so invoke discards invokeSuspend's return value and always
      // returns Unit.
      ListSaveLambda lambda = (ListSaveLambda) this.create((List) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows a failed resume result before the list is read, so a failure never reaches the
      // adapter.
      ResultKt.throwOnFailure($result);
      List items = (List) this.items;
      this.fragment.preferencesAdapter.submitList(items);
      return Unit.INSTANCE;
   }
}
